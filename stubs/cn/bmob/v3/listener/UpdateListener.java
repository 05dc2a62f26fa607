/*
 * Stand-in for the Bmob cloud SDK (cn.bmob.v3), which can't be had here: it keeps the data on the
 * device instead of in the Bmob cloud.
 */
package cn.bmob.v3.listener;

/** Answers a write on the main looper. */
public abstract class UpdateListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
