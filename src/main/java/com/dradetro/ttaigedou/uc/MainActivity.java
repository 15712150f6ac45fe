/*
 * Ensures a font file exists on external storage by joining fifteen asset chunks into one file,
 * then starts the UC game SDK through UCSDKPlugin. A nonzero font state hides the game behind a
 * dialog whose text comes from errInfoList at that state; state 0 keeps the screen on instead. The
 * activity also offers vibration helpers and a font-state getter, and re-shows the SDK float
 * button after configuration changes. On destroy it removes the button, logs out and exits the
 * SDK.
 */
package com.dradetro.ttaigedou.uc;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends UnityPlayerActivity {

    final MainActivity me = this;
    LinearLayout m_frame = null;
    Vibrator _vibrator;
    /**
     * Indexed by the codes InitFont(String) returns: 0 success, 1 storage not mounted, 2 folder
     * not created, 3 too little free space, 4 file not found during the copy, 5 any other copy
     * error.
     */
    String[] errInfoList = {
            "字体初始化成功","SD卡无法访问，游戏将退出!","创建字体文件夹失败!","您的手机SD剩余空间不足!"
            ,"复制字体文件失败!","创建游戏数据失败!"
    };
    int _fontInitState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before SDK setup, but SDKInit is still called after a font failure has put up its
        // exit dialog.
        InitFont();
        UCSDKPlugin.SDKInit(getApplicationContext(),this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //横竖屏切换后重新显示SDK悬浮按钮
        try {
            // Uses the same position and flag as the first showing in UCSDKPlugin.SDKInit.
            UCGameSDK.defaultSDK().showFloatButton(this, 100, 50, true);
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }

    }




    void InitFont()
    {
        // Fetched before the font check so the vibrate helpers, which skip a null service, work
        // whatever the font outcome.
        _vibrator = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        String fontPath = "/9hjlzn/msyh";
        _fontInitState = InitFont(fontPath);

        // Any nonzero code swaps the Unity view for a blank View and a dialog whose only button
        // ends the process.
        if(_fontInitState != 0){
            setContentView(new View(me));
            new AlertDialog.Builder(me)
                    .setTitle("字体")
                    .setMessage(errInfoList[_fontInitState])
                    .setPositiveButton("确定", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    }).show();
        }else{
            me.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    
    public int InitFont(String fileName){
        int ret = 0;
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            ret = 1;
        }else{
            File sdDir = Environment.getExternalStorageDirectory();
            // The folder is everything before the last separator, so "/9hjlzn/msyh" gives sdDir
            // plus "/9hjlzn".
            String path = sdDir+ fileName.substring(0, fileName.lastIndexOf(File.separator));
            File folder = new File(path);
            if(folder.exists() || folder.mkdirs()){
                String fontFilePath = sdDir+fileName;
                File fontFile = new File(fontFilePath);
                try {
                    // An existing file counts as ready with no size or content check, so the copy
                    // runs only when the file is absent.
                    if (!fontFile.exists()) {

                        long lSize = GetSDCardFreeSize(sdDir.getPath());
                        // 16*1024*1024 = 16,777,216 bytes must be free before copying starts.
                        if(lSize < 16*1024*1024){
                            ret = 3;
                            return ret;
                        }

                        // 字体文件在assets中被拆分为msyh0~msyh14，依次拼接写出
                        try (OutputStream os = new FileOutputStream(fontFilePath)) {
                            int readCount;
                            byte buffer[] = new byte[1024*1024];
                            // Chunks are appended in order 0 to 14 through a 1 MiB buffer; an
                            // output or chunk that cannot be opened gives code 4, other read or
                            // write errors code 5.
                            for (int f = 0; f < 15; ++f) {
                                try (InputStream is = me.getResources().getAssets().open("msyh" + f)) {
                                    while ((readCount = is.read(buffer)) > 0) {
                                        os.write(buffer, 0, readCount);
                                    }
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    // A partly written font would pass as ready at the next start.
                    fontFile.delete();
                    ret = 4;
                } catch (IOException e) {
                    fontFile.delete();
                    ret = 5;
                }

            }else{
                ret = 2;
            }
        }
        return ret;
    }

    public int GetFontInitState(){
        return _fontInitState;
    }


    /**
     * Free bytes are available blocks times block size, multiplied as long: 5,000 blocks of 4,096
     * bytes give 20,480,000, above the 16,777,216 the copy needs.
     */
    public long GetSDCardFreeSize(String sdPath){
        StatFs sf = new StatFs(sdPath);
        long blockSize = sf.getBlockSize();
        long availableBlocks = sf.getAvailableBlocks();
        return availableBlocks*blockSize;
    }


    public void VibratorSmall(){
        if(_vibrator != null)
        {
            // A 0 ms delay, then 50 ms on; repeat index -1 plays the pattern once. VibratorBig
            // differs only in its 100 ms.
            long[]pattern={0,50};
            _vibrator.vibrate(pattern, -1);
        }

    }

    public void VibratorBig(){
        if(_vibrator != null)
        {
            long[]pattern={0,100};
            _vibrator.vibrate(pattern, -1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The float button is removed first, then the user is logged out, and the SDK is shut down
        // last.
        UCGameSDK.defaultSDK().destoryFloatButton(this);
        UCSDKPlugin.ucSdkLogout();
        UCSDKPlugin.ExitSDK();
    }
}
