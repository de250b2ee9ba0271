/*
 * Holds ad identifiers and banner settings for the vivo build, kept as static constants beside two
 * mutable show flags.
 */
package com.yf.mnbqlgc.vivo;

/**
 * 广告ID配置
 */
public final class AdIDs {
    public final static String APK_CHANNEL = "";
    /**
     * These two flags, unlike the final fields around them, can be changed at run time and start
     * out false.
     */
    public static boolean isShowAd;
    public static boolean isShowBannerAd;
    public static final String APP_ID = "";

    // 插屏广告ID
    public static final String INTERSTITIAL_1 = "";
    //开屏广告
    public final static String SPLASH_POS_ID = "";

    // Banner广告ID
    public static final String BANNER_POS_ID = "";
    // 横幅广告轮播时间间隔
    public static final int BANNER_CAROUSEL_TIME = 30 * 1000;// 单位：毫秒
    // 横幅广告宽度
    public static final int BANNER_WIDTH = 266;
    // 横幅广告高度
    public static final int BANNER_HEIGHT = 67;
}
