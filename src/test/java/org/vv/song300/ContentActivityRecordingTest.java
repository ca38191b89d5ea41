/*
 * Drives the record bar of ContentActivity under Robolectric. It covers the audio permission
 * request, timed takes that are discarded, saved, appended, cancelled or overwritten, playback of
 * the saved file, and recovery from an unreadable file and a failing recorder. A take is simulated
 * by tapping record, writing tmp.amr in the files directory as the recorder would, waiting in real
 * time and tapping again. DeviceRecorder, switched on per test through @Config, makes the shadow
 * recorder throw where a device would. The two static helpers are reused by
 * ContentMoreActivityTest against that activity's own fields.
 */
package org.vv.song300;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Supplier;

/** The record bar of ContentActivity (J4): permission, takes, append / overwrite / cancel, play. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityRecordingTest {

    @Before
    public void setUp() {
        Commons.language = 0;
    }

    /** 如梦令·昨夜雨疏风骤 (李清照), opened as MainActivity opens it. */
    private static ContentActivity open() {
        // Index 1 of the author's list is the poem named above, and the recording file name in the
        // tests is derived from its author and title.
        Poem poem = new DataLoader(0).getList("李清照").get(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        intent.putExtra("poem", poem);
        intent.putExtra("isShowFavorite", true);
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    @Test
    public void recordAsksForThePermission() {
        ContentActivity activity = open();
        TextView record = activity.findViewById(R.id.btnRecord);
        ShadowActivity shadow = shadowOf(activity);
        String[] audio = {Manifest.permission.RECORD_AUDIO};

        // With no grant yet, the first tap must ask for the permission rather than start
        // recording.
        record.performClick();
        ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
        assertArrayEquals(audio, ask.requestedPermissions);
        // The result callback is invoked directly, as the system would after the user's choice.
        activity.onRequestPermissionsResult(ask.requestCode, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝授权，请手动授予录音权限", ShadowToast.getTextOfLatestToast());
        assertEquals("点击录音", record.getText().toString());

        record.performClick();
        ask = shadow.getLastRequestedPermission();
        // The grant goes on the application shadow so the activity's own permission check passes
        // on a later tap. The callback by itself leaves the button idle.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(ask.requestCode, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("点击录音", record.getText().toString());
        record.performClick();
        assertEquals("正在录音", record.getText().toString());
    }

    /**
     * One take through the record button: tmp.amr stands for what the recorder wrote. The app times
     * takes with System.currentTimeMillis(), which Robolectric does not fake here, so a take
     * really lasts that long.
     */
    private static void take(ContentActivity activity, long millis, String bytes) throws Exception {
        activity.findViewById(R.id.btnRecord).performClick();
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "tmp.amr"))) {
            // ISO-8859-1 maps each char to one byte and back, so read() returns exactly the string
            // written here.
            out.write(bytes.getBytes("ISO-8859-1"));
        }
        Thread.sleep(millis);
        activity.findViewById(R.id.btnRecord).performClick();
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    @Test
    public void recordingsAreKeptAppendedOverwrittenOrDiscarded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ContentActivity activity = open();
        // The saved take is stored in the files directory under the MD5 of author plus title,
        // while tmp.amr holds the take in progress.
        File recording = new File(activity.getFilesDir(), MD5Utils.toMd5("李清照如梦令·昨夜雨疏风骤") + ".amr");
        File tmp = new File(activity.getFilesDir(), "tmp.amr");

        activity.findViewById(R.id.ib_play).performClick();
        assertEquals("录音文件不存在", ShadowToast.getTextOfLatestToast());

        // A 1200 ms take is rejected as too short and nothing is saved, whereas the 2100 ms takes
        // below are kept.
        take(activity, 1200, "#!AMR\nshort");
        assertEquals("录音时间过短", ShadowToast.getTextOfLatestToast());
        assertFalse(recording.exists());

        // With no saved file yet, the first long take is moved into place without a dialog and
        // tmp.amr is gone afterwards.
        take(activity, 2100, "#!AMR\nfirst");
        assertEquals("#!AMR\nfirst", read(recording));
        assertFalse(tmp.exists());

        take(activity, 2100, "#!AMR\nsecond");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("追加", ask.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs any work the click posted before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Append drops the second take's 6-byte "#!AMR\n" header before joining, so "#!AMR\nfirst"
        // plus "second" gives this result.
        assertEquals("#!AMR\nfirstsecond", read(recording));
        assertFalse(tmp.exists());

        take(activity, 2100, "#!AMR\nthird");
        // The negative button cancels, and the saved file keeps its previous contents.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#!AMR\nfirstsecond", read(recording));

        take(activity, 2100, "#!AMR\nfourth");
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("覆盖", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#!AMR\nfourth", read(recording));
        assertFalse(tmp.exists());

        // Play, then stop, the saved recording.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ImageButton play = activity.findViewById(R.id.ib_play);
        play.performClick();
        // getCreatedFromResId tells which drawable the button shows: stop while playing, and play
        // again once stopped.
        assertEquals(R.drawable.ic_media_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /**
     * A recorder that keeps a device's rules: configured only when new, started only when
     * prepared, stopped only while recording. While {@code broken} (microphone busy, or after an
     * error) prepare and stop fail.
     */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        /**
         * The flag is static so a test can flip it while the activity holds its own recorder
         * instance. It stays set across tests until something resets it.
         */
        static boolean broken;

        @Implementation
        protected void setAudioSource(int source) {
            // Only a fresh recorder can be configured, so a recorder reused without a reset after
            // an earlier take fails here.
            if (getState() != STATE_INITIAL) throw new IllegalStateException("setAudioSource");
            super.setAudioSource(source);
        }

        @Implementation
        protected void prepare() {
            if (broken) throw new IllegalStateException("prepare");
            super.prepare();
        }

        @Implementation
        protected void start() {
            if (getState() != STATE_PREPARED) throw new IllegalStateException("start");
            super.start();
        }

        @Implementation
        protected void stop() {
            // stop throws unless a recording is running, and always while broken, so the activity
            // has to get through an exception from stop.
            if (broken || getState() != STATE_RECORDING) throw new IllegalStateException("stop");
            super.stop();
        }
    }

    /** An empty recording the player cannot open: play does nothing. Shared with ContentMoreActivityTest. */
    static void unreadableRecordingIsNotPlayed(Activity activity, MediaPlayer player, File recording) throws Exception {
        // The file exists but holds zero bytes, and addException makes loading this path throw an
        // IOException.
        Files.write(recording.toPath(), new byte[0]);
        ShadowMediaPlayer.addException(DataSource.toDataSource(recording.getAbsolutePath()), new IOException("empty"));
        // ASSERT turns any player call made in the wrong state into a failure, so a start after
        // the failed load would be caught.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        ImageButton play = activity.findViewById(R.id.ib_play);
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /** A busy microphone, then an error while recording: the next tap records. Shared with ContentMoreActivityTest. */
    static void nextTakeRecordsAfterRecorderFailures(Activity activity, Supplier<MediaRecorder> recorder) {
        TextView record = activity.findViewById(R.id.btnRecord);
        DeviceRecorder.broken = true;
        // prepare throws while broken, so this tap must leave the button idle.
        record.performClick();
        assertEquals("点击录音", record.getText().toString());
        DeviceRecorder.broken = false;
        record.performClick();
        assertEquals("正在录音", record.getText().toString());

        DeviceRecorder.broken = true;
        // The supplier is read at this moment, so it yields the recorder of the take now running
        // rather than one captured earlier.
        MediaRecorder failed = recorder.get();
        ((ShadowMediaRecorder) Shadow.extract(failed)).getErrorListener().onError(failed, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
        assertEquals("录音发生错误", ShadowToast.getTextOfLatestToast());
        // Play being enabled again shows the failed take was ended. The next tap must then start a
        // new take and disable play while recording.
        assertTrue(activity.findViewById(R.id.ib_play).isEnabled());
        // Resetting the flag before the tap also leaves the static clear for later tests.
        DeviceRecorder.broken = false;
        record.performClick();
        assertFalse(activity.findViewById(R.id.ib_play).isEnabled());
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void unreadableRecordingOrFailingRecorderDoesNotCrash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ContentActivity activity = open();
        // mediaPlayer, recordFile and mediaRecorder are activity fields visible to this package.
        unreadableRecordingIsNotPlayed(activity, activity.mediaPlayer, activity.recordFile);
        nextTakeRecordsAfterRecorderFailures(activity, () -> activity.mediaRecorder);
    }
}
