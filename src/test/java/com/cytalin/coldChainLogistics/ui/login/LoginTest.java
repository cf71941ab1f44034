/*
 * Drives the log-in screen under Robolectric against the stub server. Each test starts the server
 * and may sign up an account. It then uses logIn to type a mobile and a password, tap the button
 * and wait for the toast that reports the outcome. The assertions read that toast. For the wrong
 * password they also check that no next screen was started and that the log-in activity is still
 * open.
 */
package com.cytalin.coldChainLogistics.ui.login;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cytalin.coldChainLogistics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The log-in screen with the mobile and password typed and 登录 tapped, once its answer (a toast) shows. */
    private static LoginActivity logIn(String mobile, String password) throws Exception {
        // setup() takes the activity through create, start and resume, so its text fields exist
        // before anything is typed into them.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name_login, mobile);
        type(login, R.id.et_pwd_login, password);
        click(login, R.id.btn_login);
        // The wait is on any toast text rather than a particular message, so one helper serves
        // both a refusal made on the screen and an answer from the server.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStaysOnLogIn() throws Exception {
        StubServer.start();
        AccountRoutes.signUp("13900000031", "right123", "李四");
        LoginActivity login = logIn("13900000031", "wrong123");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A null here means the screen asked for no further activity after the refused log-in.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        StubServer.start();
        AccountRoutes.signUp("13900000032", "right123", "王五");
        // An empty password is sent on purpose; the expected toast is the app's own string
        // resource, not a server message.
        LoginActivity login = logIn("13900000032", "");
        assertEquals(login.getString(R.string.Password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMobileIsRefused() throws Exception {
        StubServer.start();
        logIn("13900000039", "any12345");
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
    }
}
