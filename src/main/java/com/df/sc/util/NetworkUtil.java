/*
 * Checks connectivity through the system ConnectivityManager. checkNetwork reports whether any
 * network is connected, and checkAndSetNetwork adds a short "please connect" toast when none is.
 * getNetWorkType returns the type of the active network.
 */
package com.df.sc.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络检测
 */
public class NetworkUtil {

    /**
     * 检查网络，不可用时提示联网
     *
     * @return true表示网络可用，false表示网络不可用
     */
    public static boolean checkAndSetNetwork(Context context) {
        if (!checkNetwork(context)) {
            Toast.makeText(context, "请先联网", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 检查网络
     * 本方法不进行设置网络操作，仅用于检测网络状态
     *
     * @return true表示网络可用，false表示网络不可用
     */
    public static boolean checkNetwork(Context context) {
        // A null context, a missing ConnectivityManager and a null network list all count as
        // offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info[] = connectivity.getAllNetworkInfo();
        if (info == null) {
            return false;
        }
        // Scans every network the manager knows, not just the active one, and returns true on the
        // first connected one.
        for (int i = 0; i < info.length; i++) {
            if (info[i].isConnected()) {
                return true;
            }
        }

        return false;
    }

    /**
     * <li>无网络连接-返回-1
     * <li>移动网络连接-返回-0
     * <li>wifi网络连接-返回-1
     */
    public int getNetWorkType(Activity mActivity) {
        // Stays -1 when there is no active network. Otherwise it is the platform type constant,
        // for example ConnectivityManager.TYPE_MOBILE (0) or TYPE_WIFI (1). Unlike the other
        // methods, this one needs an instance.
        int type = -1;
        ConnectivityManager connect = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connect != null) {
            NetworkInfo networkInfo = connect.getActiveNetworkInfo();
            if (networkInfo != null) {
                type = networkInfo.getType();
            }
        }
        return type;
    }
}
