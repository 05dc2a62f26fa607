/*
 * Stand-in for the Bmob cloud SDK (cn.bmob.v3), which can't be had here: it keeps the data on the
 * device instead of in the Bmob cloud.
 */
package cn.bmob.v3.listener;

import java.util.List;

/** Answers a query on the main looper. */
public abstract class FindListener<T> {
    public abstract void onSuccess(List<T> object);

    public abstract void onError(int code, String msg);
}
