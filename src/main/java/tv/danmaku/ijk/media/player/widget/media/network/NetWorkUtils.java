/*
 * Reports connectivity from Android's ConnectivityManager. A type counts as connected only when
 * the active network and that type's own network info are both available and connected.
 * checkNetworkStatus is true if either mobile or Wi-Fi passes. Any exception, including a null
 * context, is logged and treated as offline.
 */
package tv.danmaku.ijk.media.player.widget.media.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetWorkUtils {

    /**
     * Log tag shared by both checks.
     */
    private static String TAG = "NetWorkUtils";

    public static boolean checkNetworkStatus(Context context) {
        // Mobile is checked first and Wi-Fi only when mobile fails; on a Wi-Fi-only connection
        // mobile gives false and Wi-Fi gives true, so the result is true.
        return checkMobileNetWork(context) || checkWifiNetWork(context);
    }

    /**
     * 检查移动网络
     * @param context
     * @return
     */
    public static boolean checkMobileNetWork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Null when the device has no mobile network type; the condition then yields false.
            NetworkInfo mobileNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()
                    && mobileNetWorkInfo != null && mobileNetWorkInfo.isAvailable() && mobileNetWorkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e(TAG,"检查无线网络异常", e);
            return false;
        }
    }



    /**
     * 检查无线网络
     * @param context
     * @return
     */
    public static boolean checkWifiNetWork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Both the active network and the Wi-Fi entry must pass; a connected Wi-Fi entry with
            // no active network still gives false.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()
                    && wifiNetworkInfo != null && wifiNetworkInfo.isAvailable() && wifiNetworkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "检查wifi网络异常", e);
            return false;
        }
    }


}
