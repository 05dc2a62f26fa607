package com.admin.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.admin.stock.view.MainActivity;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import java.io.File;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user does: types into fields, presses buttons, lets the main looper run,
 * and follows each screen to the next one it starts.
 */
public final class Screens {
    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The manifest's launcher activity, started as the home screen starts it. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** The screen that this one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void press(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Presses the button that shows this word. */
    public static void press(Activity screen, String word) {
        find(screen.getWindow().getDecorView(), word).performClick();
        idle();
    }

    private static View find(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What the screen shows, one view a line, for a person to read. */
    public static String show(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        show(screen.getWindow().getDecorView(), out);
        System.out.print(out);
        return out.toString();
    }

    private static void show(View view, StringBuilder out) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            out.append(view.getClass().getSimpleName()).append(": ").append(tv.getText());
            if (tv.getText().length() == 0 && tv.getHint() != null) {
                out.append("(").append(tv.getHint()).append(")");
            }
            out.append("\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Collects a query's rows; make it as {@code new Rows<Stock>() {}} so its type names the table. */
    public static class Rows<T> extends FindListener<T> {
        private List<T> found;

        @Override
        public void onSuccess(List<T> object) {
            found = object;
        }

        @Override
        public void onError(int code, String msg) {
            throw new AssertionError(msg);
        }
    }

    /** Every stored row of a table, in the order first saved. */
    public static <T> List<T> stored(Rows<T> rows) {
        new BmobQuery<T>().findObjects(RuntimeEnvironment.getApplication(), rows);
        idle();
        return rows.found;
    }

    /** Takes the stand-in's store away, as a cloud that can't be reached, or brings it back. */
    public static void cloudDown(boolean down) {
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob-tables.ser");
        File aside = new File(store.getPath() + ".aside");
        if (down) {
            store.renameTo(aside);
            store.mkdir();
        } else {
            store.delete();
            aside.renameTo(store);
        }
    }

    /** Presses the button and returns the screen that it opens. */
    public static Activity open(Activity screen, int id) {
        press(screen, id);
        return next(screen);
    }

    public static Activity open(Activity screen, String word) {
        press(screen, word);
        return next(screen);
    }

    /** Taps a list's row and returns the screen that it opens. */
    public static Activity tap(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        list.performItemClick(null, position, position);
        idle();
        return next(screen);
    }

    /** What a list's row shows, its views' texts joined by " | ". */
    public static String row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.append(i == 0 ? "" : " | ").append(((TextView) row.getChildAt(i)).getText());
        }
        return out.toString();
    }

    public static int rows(Activity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
    }

    /** From the launcher: 注册, then 建立公司 C001. Returns the register screen that opens. */
    public static Activity companyRegister() {
        Activity crt = open(open(launch(), R.id.btn_register), R.id.btn_crtcompany);
        type(crt, R.id.et_companyid, "C001");
        type(crt, R.id.et_companyname, "小店");
        type(crt, R.id.et_phone, "13812345678");
        return open(crt, R.id.btn_crt_now);
    }

    public static void fillUser(Activity register, String password, String again, String phone) {
        type(register, R.id.et_username, "zhang");
        type(register, R.id.et_password, password);
        type(register, R.id.et_comfirm_psd, again);
        type(register, R.id.et_phone, phone);
    }

    /** Makes company C001 and its user zhang, and signs in. Returns the home screen. */
    public static MainActivity signUpAndIn() {
        Activity register = companyRegister();
        fillUser(register, "secret", "secret", "13812345678");
        Activity main = open(open(register, R.id.btn_reg_now), R.id.btn_login);
        assertEquals(MainActivity.class, main.getClass());
        return (MainActivity) main;
    }
}
