/*
 * Drives the forgotten-password flow end to end against a stub server. A number is registered,
 * then the three find screens are walked from the login screen's link. A wrong code is rejected
 * with a toast, the sent code is accepted, and a new password is set. A fresh login screen then
 * signs in with the new password and reaches the home screen. Each screen is taken from the one
 * before it through next, so the steps must run in this order.
 */
package com.cytalin.coldChainLogistics.ui.forgetpwd;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void forgottenPasswordStepsChangeItAndTheNewOneSignsIn() throws Exception {
        StubServer.start();
        AccountRoutes.signUp("13900000041", "old12345", "王五");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget);
        Activity_find_first first = next(login, Activity_find_first.class);
        type(first, R.id.et_name_login, "13900000041");
        click(first, R.id.btn_next);
        Activity_find_second second = next(first, Activity_find_second.class);
        // Types a code sure to differ from the one the stub recorded: if the recorded code is
        // 000000 it types 111111, otherwise 000000.
        type(second, R.id.et_pwd_login, "000000".equals(AccountRoutes.sentCode("13900000041", "2")) ? "111111" : "000000");
        click(second, R.id.btn_next);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The code the stub recorded for this number is read back and typed, so the second screen
        // lets the flow go on.
        type(second, R.id.et_pwd_login, AccountRoutes.sentCode("13900000041", "2"));
        click(second, R.id.btn_next);
        Activity_find_third third = next(second, Activity_find_third.class);
        type(third, R.id.et_pwd_login1, "new12345");
        type(third, R.id.et_pwd_login2, "new12345");
        click(third, R.id.btn_lg_login);
        await(third::isFinishing);
        // Finishing the third screen must also close the first, so no step of the flow is left
        // open behind the login screen.
        assertTrue(first.isFinishing());

        // A new login screen is built so that sign-in goes through the server with the changed
        // password, not through state left by the flow.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_name_login, "13900000041");
        type(again, R.id.et_pwd_login, "new12345");
        click(again, R.id.btn_login);
        assertNotNull(next(again, HomeActivity.class));
    }
}
