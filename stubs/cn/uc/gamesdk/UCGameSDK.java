// Stand-in for the UC game SDK (sign-in and billing), which no registry serves: the members this
// project calls, each answering at once through its listener. Pay answers unpaid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
    private static UCGameSDK sdk = new UCGameSDK();
    private UCCallbackListener<String> logoutListener;
    private UCOrientation orientation = UCOrientation.LANDSCAPE;
    private boolean initialized;
    private boolean floatButton;
    private String sid;

    public static UCGameSDK defaultSDK() {
        return sdk;
    }

    private static <T> UCCallbackListener<T> check(UCCallbackListener<T> listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException("listener is null");
        }
        return listener;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        logoutListener = check(listener);
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public void initSDK(Context context, UCLogLevel logLevel, boolean debug, GameParamInfo info,
                        UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        initialized = info.getCpId() > 0 && info.getGameId() > 0;
        listener.callback(initialized ? 0 : -100, initialized ? "init ok" : "no cp id or game id");
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        check(listener);
        if (!initialized) {
            throw new UCFloatButtonCreateException("SDK not initialized");
        }
        floatButton = true;
    }

    public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
        if (!floatButton) {
            throw new UCCallbackListenerNullException("no float button created");
        }
        System.out.println("UC float button shows at (" + x + ", " + y + ")");
    }

    public void destoryFloatButton(Activity activity) {
        floatButton = false;
    }

    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!initialized) {
            listener.callback(-10, "SDK not initialized");
            return;
        }
        System.out.println("UC login opens, " + orientation);
        sid = UUID.randomUUID().toString();
        listener.callback(0, "login ok");
    }

    public String getSid() {
        return sid;
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        if (!initialized) {
            listener.callback(-10, null);
            return;
        }
        System.out.println("UC pay opens for " + info.getRoleName() + ", " + orientation);
        listener.callback(-500, null);
    }

    public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (!initialized) {
            listener.callback(-10, "SDK not initialized");
        } else if (sid == null) {
            listener.callback(-11, "not logged in");
        } else {
            System.out.println("UC user center opens, " + orientation);
            listener.callback(0, "user center");
        }
    }

    public void logout() throws UCCallbackListenerNullException {
        check(logoutListener);
        sid = null;
        logoutListener.callback(0, "logged out");
    }

    public void exitSDK() {
        initialized = false;
        floatButton = false;
        sid = null;
    }
}
