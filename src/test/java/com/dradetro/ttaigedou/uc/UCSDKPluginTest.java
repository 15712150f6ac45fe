/*
 * Calls UCSDKPlugin's static methods, the ones the game's scripts call, against the UC SDK stub
 * and reads each outcome from the printed UnitySendMessage lines. The stub's initSDK succeeds only
 * when both the cp id and the game id are positive, so launchWithoutSdk sends every later call
 * down the failure path. A second SDK object placed in the stub's private static field forces a
 * paid order.
 */
package com.dradetro.ttaigedou.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.lang.reflect.Field;

import org.junit.Test;

public class UCSDKPluginTest extends UnityHostTest {
    /** Launches MainActivity with a game id the SDK refuses, so that init fails. */
    private static MainActivity launchWithoutSdk() {
        // gameid is static and shared by every launch, so it is put back in finally even if the
        // launch throws; otherwise later tests would start without the SDK.
        int gameid = UCSDKPlugin.gameid;
        UCSDKPlugin.gameid = 0;
        try {
            return launch();
        } finally {
            UCSDKPlugin.gameid = gameid;
        }
    }

    @Test
    public void initStateAndItsText() {
        launch();
        // A normal launch initialises the SDK and gives state 1; errInfoList is indexed by that
        // state to get its text.
        assertEquals(1, UCSDKPlugin.GetUCSdkInitState());
        assertEquals("UCSDK初始化成功!", UCSDKPlugin.errInfoList[1]);
        assertTrue(output().contains("UC float button shows at (100, 50)"));

        launchWithoutSdk();
        assertEquals(2, UCSDKPlugin.GetUCSdkInitState());
        assertEquals("SDK初始化失败!", UCSDKPlugin.errInfoList[2]);
    }

    @Test
    public void loginSendsANewSidOrTheFailure() {
        UCSDKPlugin.Login(launchWithoutSdk());
        assertTrue(output().contains("UnitySendMessage LoginUI.UCLoginFailCallback: SDK没有初始化"));

        MainActivity activity = launch();
        UCSDKPlugin.Login(activity);
        // The stub makes a new random sid at each login, and the second login must send the new
        // sid, not a cached one.
        String sid = UCGameSDK.defaultSDK().getSid();
        assertTrue(output().contains("UnitySendMessage LoginUI.UCLoginSuccessCallback: " + sid));
        UCSDKPlugin.Login(activity);
        assertNotEquals(sid, UCGameSDK.defaultSDK().getSid());
        assertTrue(output().contains("UnitySendMessage LoginUI.UCLoginSuccessCallback: " + UCGameSDK.defaultSDK().getSid()));
    }

    @Test
    public void payFailsUnpaidIsOnlyLoggedAndPaidSendsTheOrder() throws Exception {
        UCSDKPlugin.Pay(launchWithoutSdk(), "10001", "hero", "conn-1");
        assertTrue(output().contains("UnitySendMessage MainUIPanel.PayFailCallback"));

        MainActivity activity = launch();
        // Clears the launch output so that unpaid holds only this Pay call's lines.
        output();
        // The stub answers -500 with no order; the plugin only logs 退出支付 and sends nothing to
        // MainUIPanel.
        UCSDKPlugin.Pay(activity, "10001", "hero", "conn-1");
        String unpaid = output();
        assertTrue(unpaid.contains("退出支付"));
        assertFalse(unpaid.contains("MainUIPanel"));

        // Swaps the stub's singleton, by reflection, for one whose pay answers 0 with order-7. The
        // old one is put back in finally because every test shares it.
        Field sdk = UCGameSDK.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        Object unpaidSdk = sdk.get(null);
        sdk.set(null, new UCGameSDK() {
            @Override
            public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
                listener.callback(0, new OrderInfo("order-7"));
            }
        });
        try {
            UCSDKPlugin.Pay(activity, "10001", "hero", "conn-1");
        } finally {
            sdk.set(null, unpaidSdk);
        }
        // The callback name is spelled PaySucessCallback, as the plugin sends it.
        assertTrue(output().contains("UnitySendMessage MainUIPanel.PaySucessCallback: order-7"));
    }

    @Test
    public void userCenterNeedsALoginAndOpensInPortrait() {
        MainActivity activity = launch();
        // Before any login the stub has no sid and answers -11, which the plugin turns into a
        // login failure message.
        UCSDKPlugin.EnterUserCenter(activity);
        assertTrue(output().contains("UnitySendMessage LoginUI.UCLoginFailCallback: 没有登录请先登录"));

        UCSDKPlugin.Login(activity);
        output();
        UCSDKPlugin.EnterUserCenter(activity);
        String opened = output();
        assertFalse(opened.contains("UnitySendMessage"));
        // The stub starts in LANDSCAPE, so PORTRAIT shows the orientation was set to portrait
        // before the user center opened.
        assertTrue(opened.contains("UC user center opens, PORTRAIT"));
    }
}
