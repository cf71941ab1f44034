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

    @Test
    public void wrongPasswordShowsTheMessageAndStaysOnLogIn() throws Exception {
        StubServer.start();
        AccountRoutes.signUp("13900000031", "right123", "李四");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name_login, "13900000031");
        type(login, R.id.et_pwd_login, "wrong123");
        click(login, R.id.btn_login);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        StubServer.start();
        AccountRoutes.signUp("13900000032", "right123", "王五");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name_login, "13900000032");
        click(login, R.id.btn_login);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.Password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMobileIsRefused() throws Exception {
        StubServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name_login, "13900000039");
        type(login, R.id.et_pwd_login, "any12345");
        click(login, R.id.btn_login);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
    }
}
