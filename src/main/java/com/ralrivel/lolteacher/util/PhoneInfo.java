/*
 * Collects device facts: the manufacturer name, the screen size and density, and the first IPv4
 * address. getScreenPixel returns a snapshot object, while the other facts are static.
 */
package com.ralrivel.lolteacher.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 手机信息：屏幕尺寸、厂商、本机地址
 */
public class PhoneInfo {

    /** 厂商名 */
    public static String FACUTURERNAME = Build.MANUFACTURER;

    private int width;
    private int height;
    private float density;

    public static void init(Context context) {
        // Build.MANUFACTURER is already read when the class loads, so this only restores the field
        // if other code has changed it.
        FACUTURERNAME = Build.MANUFACTURER;
    }

    public static PhoneInfo getScreenPixel(Context context) {
        // Metrics are read once, so a later rotation or size change is not reflected in the
        // returned object.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        PhoneInfo info = new PhoneInfo();
        info.width = metrics.widthPixels;
        info.height = metrics.heightPixels;
        // density is pixels per dp; for example, 2.0 means 20dp is 40 pixels.
        info.density = metrics.density;
        return info;
    }

    public static String getMobileFacturer() {
        return FACUTURERNAME;
    }

    /**
     * The first IPv4 address of this device that is not the loopback one, or "" when none.
     */
    public static String getLocalIpAddress() {
        // Interfaces are taken in the order the system lists them. Any exception is printed, and
        // the method falls through to "".
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDensity() {
        return density;
    }
}
