/*
 * Reads the device's Android ID and reports whether a network connection is active or being set
 * up.
 */
package org.belrotro.mapsdk.internal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class InfraUtils {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Returns false without a ConnectivityManager or an active network; a connection still
            // being set up counts as online.
            return info != null && info.isConnectedOrConnecting();
        }
        return false;
    }
}
