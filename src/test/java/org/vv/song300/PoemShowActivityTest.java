/*
 * Renders the first poem in PoemShowActivity and checks its vertical layout, then taps share and
 * checks the PNG it writes and the chooser it starts. Columns in v_poem run right to left, so the
 * title is the last child and the poem's final line the first. Sharing saves ll_root as
 * shareImage.png in the cache directory and sends it as a content URI from the app's FileProvider,
 * in an ACTION_SEND wrapped in a chooser.
 */
package org.vv.song300;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.vo.Poem;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PoemShowActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Commons.language = 0;
        FileProviderRoots.forget();
    }

    private static String column(LinearLayout poem, int i) {
        return ((TextView) poem.getChildAt(i)).getText().toString();
    }

    @Test
    public void showsColumnsAndSharesThePicture() throws Exception {
        Poem poem = new DataLoader(0).getList().get(0);
        // As ContentActivity's "to show" starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoemShowActivity.class);
        intent.putExtra("poem", poem);
        PoemShowActivity activity = Robolectric.buildActivity(PoemShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Right to left: title rightmost (last child), then "date　author", then the lines.
        LinearLayout columns = activity.findViewById(R.id.v_poem);
        int last = columns.getChildCount() - 1;
        assertEquals("水调歌头·明月几时有", column(columns, last));
        assertEquals("宋　苏轼", column(columns, last - 1));
        assertTrue(column(columns, last - 2).startsWith("明月几时有"));
        assertTrue(column(columns, 0).endsWith("千里共婵娟"));

        View root = activity.findViewById(R.id.ll_root);
        assertTrue(root.getWidth() > 0 && root.getHeight() > 0);
        activity.findViewById(R.id.iv_share).performClick();

        File png = new File(activity.getCacheDir(), "shareImage.png");
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The picture matches the root view in both dimensions, so the whole root is captured at
        // its drawn size.
        assertEquals(root.getWidth(), picture.getWidth());
        assertEquals(root.getHeight(), picture.getHeight());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // "cache" is the FileProvider's path name for the cache directory, and the authority is
        // the app package followed by ".fileprovider".
        assertEquals("content://org.vv.song300.fileprovider/cache/shareImage.png", stream.toString());
        // The read grant on the send intent is what lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
