/*
 * Drives MainActivity under Robolectric and checks its start-up work. The activity joins the asset
 * parts msyh0 to msyh14 into the file 9hjlzn/msyh on external storage, keeps the screen on, and
 * reports through GetFontInitState: 0 on success, or 1 to 4 for a failure, each failure shown as
 * an alert titled 字体. Between launches the tests change the device (storage state, free blocks,
 * storage directory, a shadow that hides one asset) and read back the state, the dialog, the file
 * and the printed output. Vibration, rotation and shutdown are checked against the Vibrator shadow
 * and the UC SDK stub's printed lines.
 */
package com.dradetro.ttaigedou.uc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowEnvironment;

public class MainActivityTest extends UnityHostTest {
    @Test
    public void startJoinsTheFontAssetsOnceAndKeepsTheScreenOn() throws Exception {
        // The path sits under whatever directory the shadow reports as external storage, so it
        // follows any setExternalStorageDirectory call.
        File font = new File(Environment.getExternalStorageDirectory(), "9hjlzn/msyh");
        MainActivity activity = launch();

        assertEquals(0, activity.GetFontInitState());
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // The parts are read from the source assets folder, relative to the module root the test
        // runs in, and the font file must equal their bytes in order 0 to 14.
        for (int f = 0; f < 15; ++f) {
            joined.write(Files.readAllBytes(Paths.get("src/main/assets/msyh" + f)));
        }
        assertArrayEquals(joined.toByteArray(), Files.readAllBytes(font.toPath()));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // After the font is replaced by one byte, the second launch still reports 0 and leaves
        // that byte as it is, so an existing file counts as done and is neither checked nor copied
        // again.
        Files.write(font.toPath(), new byte[] {1});
        assertEquals(0, launch().GetFontInitState());
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(font.toPath()));
    }

    @Test
    public void eachFontFailureShowsItsDialog() throws Exception {
        // Each step keeps the changes made before it, so the order of the steps is part of what is
        // tested.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFontFails(1, "SD卡无法访问，游戏将退出!");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        // A plain file named 9hjlzn now stands where the font folder goes; with room enough the
        // launch reports 4, not 2.
        assertTrue(new File(storage, "9hjlzn").createNewFile());
        assertFontFails(4, "复制字体文件失败!");

        // The plain file is still there, yet 4000 free blocks gives 3 where 10000 gave 4, so the
        // room check runs before the copy.
        freeBlocks(4000);
        assertFontFails(3, "您的手机SD剩余空间不足!");

        // Storage is now that plain file itself, so no folder can be made under it and the launch
        // reports 2.
        ShadowEnvironment.setExternalStorageDirectory(new File(storage, "9hjlzn").toPath());
        assertFontFails(2, "创建字体文件夹失败!");
    }

    @Test
    @Config(shadows = MissingPart.class)
    public void aCopyFailingMidwayLeavesNoFontForTheNextStart() {
        // Only msyh7 fails to open, so the copy can stop after earlier parts were written; the
        // assertions after it require that nothing is left behind and that the next start fails
        // the same way instead of taking a partial file as done.
        assertFontFails(4, "复制字体文件失败!");
        assertFalse(new File(Environment.getExternalStorageDirectory(), "9hjlzn/msyh").exists());
        assertEquals(4, launch().GetFontInitState());
    }

    /** The assets without the part msyh7. */
    @Implements(AssetManager.class)
    public static class MissingPart extends ShadowArscAssetManager14 {
        @Implementation
        protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
            // Every other name goes to the normal shadow, so exactly one part is missing.
            if (fileName.equals("msyh7")) {
                throw new FileNotFoundException(fileName);
            }
            return ShadowArscAssetManager14.nativeOpenAsset(ptr, fileName, accessMode);
        }
    }

    /**
     * Launches a fresh activity and checks both the code and the last alert shown; the exit
     * button's text only has to be non-empty.
     */
    private static void assertFontFails(int code, String message) {
        assertEquals(code, launch().GetFontInitState());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("字体", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        Button exit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertFalse(exit.getText().toString().isEmpty());
    }

    @Test
    public void vibratesSmallAndBigOnce() {
        MainActivity activity = launch();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);

        activity.VibratorSmall();
        // An Android pattern reads as a delay followed by an on-time in milliseconds, so {0, 50}
        // buzzes for 50 ms at once; repeat -1 plays it once.
        assertArrayEquals(new long[] {0, 50}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        activity.VibratorBig();
        assertArrayEquals(new long[] {0, 100}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void rotationShowsTheButtonAgainAndQuitLogsOutAndExits() {
        ActivityController<MainActivity> android = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = android.get();
        // Drops what setup printed, so the check after the rotation sees only the rotation's
        // output.
        output();

        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric recreates the activity unless its manifest entry declares the change as
        // handled. assertSame checks that the same instance was kept, and the float button line
        // shows the button reappears after rotation.
        android.configurationChange(rotated);
        assertSame(activity, android.get());
        assertTrue(output().contains("UC float button shows at (100, 50)"));

        // Teardown logs the user out through the logout listener, whose status line is printed.
        // The Login after it fails with the not-initialized text, so shutdown also leaves the SDK
        // uninitialized.
        android.pause().stop().destroy();
        assertTrue(output().contains("setLogoutNotifyListener ..statuscode = 0"));
        UCSDKPlugin.Login(activity);
        assertTrue(output().contains("UnitySendMessage LoginUI.UCLoginFailCallback: SDK没有初始化"));
    }
}
