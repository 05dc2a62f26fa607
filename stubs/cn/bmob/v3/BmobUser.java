/*
 * Stand-in for the Bmob cloud SDK (cn.bmob.v3), which can't be had here: it keeps the data on the
 * device instead of in the Bmob cloud.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A user row. The signed-up or signed-in user is the current user until the process ends.
 */
public class BmobUser extends BmobObject {
    private static BmobUser current;

    private String username;
    private String password;
    private String mobilePhoneNumber;

    public static BmobUser getCurrentUser(Context context) {
        return current;
    }

    public static <T> T getCurrentUser(Context context, Class<T> clazz) {
        return clazz.cast(current);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /** Saves this user unless the username is taken, and makes it the current user. */
    public void signUp(Context context, final SaveListener listener) {
        try {
            HashMap<String, ArrayList<BmobObject>> tables = LocalStore.load(context);
            for (BmobObject row : LocalStore.table(tables, getClass())) {
                if (Objects.equals(((BmobUser) row).username, username)) {
                    LocalStore.post(() -> listener.onFailure(202, "username '" + username + "' already taken"));
                    return;
                }
            }
            insert(tables);
            LocalStore.store(context, tables);
            current = this;
            LocalStore.post(listener::onSuccess);
        } catch (final IOException e) {
            LocalStore.post(() -> listener.onFailure(ERROR_STORE, e.toString()));
        }
    }

    /** Makes the stored user with this username and password the current user. */
    public void login(Context context, final SaveListener listener) {
        try {
            for (BmobObject row : LocalStore.table(LocalStore.load(context), getClass())) {
                BmobUser user = (BmobUser) row;
                if (Objects.equals(user.username, username) && Objects.equals(user.password, password)) {
                    current = user;
                    LocalStore.post(listener::onSuccess);
                    return;
                }
            }
            LocalStore.post(() -> listener.onFailure(ERROR_NOT_FOUND, "username or password incorrect"));
        } catch (final IOException e) {
            LocalStore.post(() -> listener.onFailure(ERROR_STORE, e.toString()));
        }
    }
}
