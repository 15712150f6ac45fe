/*
 * Runs the whole host once, as the game would, with no assertions. It mounts storage, gives it
 * room, launches MainActivity and prints the font and SDK states, then calls login, user center,
 * pay and both vibrations before rotating and tearing down. It does not extend UnityHostTest, so
 * output goes straight to the console and the UC SDK stub is not reset first.
 */
package com.dradetro.ttaigedou.uc;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: `mvn -B test -Dtest=UnityHostExample`. Does the device's part (mounted storage with
 * room) and Android's (launching MainActivity), then calls what the game's scripts call. Every
 * message the project sends to Unity is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void play() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This is more than the tests' 10000 blocks, which MainActivityTest shows is already
        // enough room for the font.
        UnityHostTest.freeBlocks(100000);
        ActivityController<MainActivity> android = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = android.get();

        System.out.println("GetFontInitState: " + activity.GetFontInitState());
        int state = UCSDKPlugin.GetUCSdkInitState();
        // errInfoList is indexed by the state, as in UCSDKPluginTest.
        System.out.println("GetUCSdkInitState: " + state + " " + UCSDKPlugin.errInfoList[state]);
        UCSDKPlugin.Login(activity);
        UCSDKPlugin.EnterUserCenter(activity);
        UCSDKPlugin.Pay(activity, "10001", "hero", "conn-1");
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        activity.VibratorSmall();
        System.out.println("VibratorSmall: " + Arrays.toString(shadowOf(vibrator).getPattern()));
        activity.VibratorBig();
        System.out.println("VibratorBig: " + Arrays.toString(shadowOf(vibrator).getPattern()));

        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The rotation prints the float button line again, and the teardown prints the logout
        // status.
        android.configurationChange(rotated);
        android.pause().stop().destroy();
    }
}
