/*
 * Base for the host tests. Before each test it resets the UC SDK singleton and the plugin's static
 * init state, mounts storage with 10000 free blocks and redirects System.out into a buffer that
 * output() drains; after each test it restores the console.
 */
package com.dradetro.ttaigedou.uc;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Environment;

import cn.uc.gamesdk.UCGameSDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A device with mounted storage and room; what reaches Unity or the log is read from the output. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityHostTest {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void setUpDevice() {
        // The SDK object and _ucSdkInitState are static and outlive a test, so without this reset
        // a stale login or init would leak into the next test.
        UCGameSDK.defaultSDK().exitSDK();
        UCSDKPlugin._ucSdkInitState = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        freeBlocks(10000);
        // Autoflush and UTF-8 make every println reach the buffer at once and let the Chinese text
        // decode exactly in output().
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /**
     * Total, free and available counts are all set to blocks, for the directory that external
     * storage points at when this is called.
     */
    static void freeBlocks(int blocks) {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The output since the last call. */
    String output() {
        String text = out.toString(UTF_8);
        out.reset();
        return text;
    }
}
