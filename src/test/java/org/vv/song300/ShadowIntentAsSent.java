package org.vv.song300;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIntent;

/**
 * Starting an ACTION_SEND (also inside a chooser) makes the framework itself copy EXTRA_STREAM
 * into ClipData and add FLAG_GRANT_READ_URI_PERMISSION (Instrumentation.execStartActivity ->
 * Intent.migrateExtraStreamToClipData), on the very Intent that Robolectric records as started.
 * With that step left out, a test reads the flags as the app set them.
 */
@Implements(Intent.class)
public class ShadowIntentAsSent extends ShadowIntent {

    @Implementation
    protected boolean migrateExtraStreamToClipData(Context context) {
        return false;
    }

    @Implementation
    protected boolean migrateExtraStreamToClipData() {
        return false;
    }
}
