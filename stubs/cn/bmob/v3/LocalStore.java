/*
 * Stand-in for the Bmob cloud SDK (cn.bmob.v3), which can't be had here: it keeps the data on the
 * device instead of in the Bmob cloud.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The tables, one per class by its name, in one file in the Context's files folder, written with
 * Java serialization. Every call reads the file anew, so what it hands out is a copy.
 */
final class LocalStore {
    private static final String FILE = "bmob-tables.ser";

    private LocalStore() {
    }

    @SuppressWarnings("unchecked")
    static HashMap<String, ArrayList<BmobObject>> load(Context context) throws IOException {
        File file = new File(context.getFilesDir(), FILE);
        if (!file.exists()) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (HashMap<String, ArrayList<BmobObject>>) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    static void store(Context context, HashMap<String, ArrayList<BmobObject>> tables) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), FILE)))) {
            out.writeObject(tables);
        }
    }

    static ArrayList<BmobObject> table(HashMap<String, ArrayList<BmobObject>> tables, Class<?> type) {
        return tables.computeIfAbsent(type.getName(), k -> new ArrayList<>());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Callbacks run on the main looper, after the calling code returns. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The field of that name, looked up the class chain; null where the class has none. */
    static Object field(Object row, String name) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
