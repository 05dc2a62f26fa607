package com.admin.stock.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

    /**
     * True when the active network is connected. Needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A mainland mobile number: 11 digits starting with 1, such as 13812345678.
     */
    public static boolean isPhoneNumberValid(String phone) {
        return phone.matches("1\\d{10}");
    }
}
