/*
 * A Dialog whose content is the record_view layout, styled by the theme passed in.
 */
package org.vv.song300;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * The dialog that shows while recording.
 */
public class VoiceDialog extends Dialog {

    public VoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so the layout is inflated when the dialog is first shown.
        setContentView(R.layout.record_view);
    }
}
