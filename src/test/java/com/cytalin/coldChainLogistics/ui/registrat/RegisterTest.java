/*
 * Drives registration across its two screens in Robolectric with the stub server running, then
 * checks that the new account can sign in from a fresh login screen. A second test clears the
 * active network just before submitting and expects a toast with the loading dialog hidden. Each
 * screen is reached through next from the activity that started it.
 */
package com.cytalin.coldChainLogistics.ui.registrat;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerThroughBothScreensThenSignInReachesHome() throws Exception {
        StubServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_regist);
        RegistNextActivity first = next(login, RegistNextActivity.class);
        type(first, R.id.et_name_login, "13900000011");
        click(first, R.id.tv_sendcode);
        // The code is read back from the stub account routes once it has been sent, so the test
        // types the code the server expects.
        await(() -> AccountRoutes.sentCode("13900000011", "1") != null);
        type(first, R.id.et_pwd_login, AccountRoutes.sentCode("13900000011", "1"));
        click(first, R.id.btn_next);
        RegistConfirmActivity second = next(first, RegistConfirmActivity.class);
        type(second, R.id.et_name_login, "张三");
        type(second, R.id.et_pwd_login1, "pw123456");
        type(second, R.id.et_pwd_login2, "pw123456");
        // Submitting matching passwords on the second screen leads straight to the home screen.
        click(second, R.id.btn_lg_login);
        assertNotNull(next(second, HomeActivity.class));

        // A new login screen checks the stored credentials rather than any session left by
        // registration.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_name_login, "13900000011");
        type(again, R.id.et_pwd_login, "pw123456");
        click(again, R.id.btn_login);
        assertNotNull(next(again, HomeActivity.class));
    }

    @Test
    public void registeringWhileNetworkReadsDisconnectedHidesLoading() throws Exception {
        StubServer.start();
        RegistNextActivity first = Robolectric.buildActivity(RegistNextActivity.class).setup().get();
        type(first, R.id.et_name_login, "13900016003");
        click(first, R.id.tv_sendcode);
        await(() -> AccountRoutes.sentCode("13900016003", "1") != null);
        type(first, R.id.et_pwd_login, AccountRoutes.sentCode("13900016003", "1"));
        click(first, R.id.btn_next);
        RegistConfirmActivity second = next(first, RegistConfirmActivity.class);
        type(second, R.id.et_name_login, "李四");
        type(second, R.id.et_pwd_login1, "pw123456");
        type(second, R.id.et_pwd_login2, "pw123456");
        // The network is cleared only now, because sending the code earlier needed it; the submit
        // is the step whose connectivity check should fail.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(second, R.id.btn_lg_login);
        await(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the loading dialog, which must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
