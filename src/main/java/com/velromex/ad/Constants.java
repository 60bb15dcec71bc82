/*
 * Holds the game's fixed log tag and ad ids, plus two ids that vary per install. Those two are
 * plain static fields with no default, and tests in this package assign NATIVE_ID directly.
 */
package com.velromex.ad;

/**
 * Ids of this game. The order server's address and the native position id differ per install, so
 * MyApplication sets them from the config asset.
 */
public class Constants {
    public static final String TAG = "VIVOTAG";
    public static final String APP_ID = "105492163";
    public static final String AD_INTER = "8c2e41f07a9d4b6e93f15c7d2a0b8e64";
    public static final String AD_BANNER = "3f9d7b2c1e8a4605b7d3c9e1f0a26b48";
    public static final String AD_VIDEO = "d41b6e9a2c7f4830a5e1b9d7c3f06a12";

    /** 订单服务器地址 */
    static String ORDER_URL;
    /** 原生广告位 */
    static String NATIVE_ID;

    /**
     * Returns whatever NATIVE_ID was last assigned, or null before any assignment.
     */
    public static String GetCurrentNativeId() {
        return NATIVE_ID;
    }
}
