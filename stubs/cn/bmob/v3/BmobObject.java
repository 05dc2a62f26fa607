/*
 * Stand-in for the Bmob cloud SDK (cn.bmob.v3), which can't be had here: it keeps the data on the
 * device instead of in the Bmob cloud.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * A row of the table named by its class. Each private field of a subclass is a column of the same
 * name.
 */
public class BmobObject implements Serializable {
    static final int ERROR_STORE = 9015;
    static final int ERROR_NOT_FOUND = 101;

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /** Gives this object a new objectId and both time stamps, and stores a copy of it. */
    public void save(Context context, final SaveListener listener) {
        try {
            HashMap<String, ArrayList<BmobObject>> tables = LocalStore.load(context);
            insert(tables);
            LocalStore.store(context, tables);
            LocalStore.post(listener::onSuccess);
        } catch (final IOException e) {
            LocalStore.post(() -> listener.onFailure(ERROR_STORE, e.toString()));
        }
    }

    void insert(HashMap<String, ArrayList<BmobObject>> tables) {
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        createdAt = LocalStore.now();
        updatedAt = createdAt;
        LocalStore.table(tables, getClass()).add(this);
    }

    /** Replaces the stored row that has this objectId, in its place, by a copy of this object. */
    public void update(Context context, final String objectId, final UpdateListener listener) {
        try {
            HashMap<String, ArrayList<BmobObject>> tables = LocalStore.load(context);
            ArrayList<BmobObject> rows = LocalStore.table(tables, getClass());
            for (int i = 0; i < rows.size(); i++) {
                BmobObject row = rows.get(i);
                if (row.objectId.equals(objectId)) {
                    this.objectId = objectId;
                    createdAt = row.createdAt;
                    updatedAt = LocalStore.now();
                    rows.set(i, this);
                    LocalStore.store(context, tables);
                    LocalStore.post(listener::onSuccess);
                    return;
                }
            }
            LocalStore.post(() -> listener.onFailure(ERROR_NOT_FOUND, "object not found for " + objectId));
        } catch (final IOException e) {
            LocalStore.post(() -> listener.onFailure(ERROR_STORE, e.toString()));
        }
    }
}
