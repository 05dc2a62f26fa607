package com.admin.stock;

import static com.admin.stock.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.admin.stock.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher screen, and a new company's user signing in to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherSignsInNewUserToHome() {
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        show(login);
        String home = show(signUpAndIn());
        assertTrue(home.contains("库存管理") && home.contains("账户管理") && home.contains("公司信息"));
    }
}
