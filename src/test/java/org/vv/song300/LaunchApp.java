/*
 * Renders the app's first screen to a PNG: it asks the package manager for the launcher intent,
 * builds the activity that intent names, lets one second of main-looper time pass, then draws the
 * decor view into a bitmap. A dialog still showing at that point is laid out and drawn centred
 * over a half-dark layer, so the image includes it as well.
 */
package org.vv.song300;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric the way Android does from the launcher, lets it run, and writes
 * what the user sees to target/screens/launch.png. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.vv.song300");
        // The class name is loaded reflectively so the test follows whichever activity the
        // manifest declares as the launcher entry.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        // One second of looper time lets delayed posts run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = activity.getWindow().getDecorView();
        // Native graphics mode makes draw() produce real pixels; ARGB_8888 keeps full colour and
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // The dialog gets exactly 90% of the bitmap width and at most 90% of its height, e.g.
            // 432 px wide and up to 720 px high on a 480×800 screen, then is laid out at its
            // measured size.
            window.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth() * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(bitmap.getHeight() * 9 / 10, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // Alpha 0x80 dims the screen behind the dialog to about half.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Translating by half the leftover space in each direction centres the dialog.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File dir = new File("target/screens");
        // mkdirs is needed because FileOutputStream does not create missing directories.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "launch.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
