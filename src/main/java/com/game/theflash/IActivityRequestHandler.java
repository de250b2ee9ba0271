/*
 * Declares the contract the game core uses to reach the platform layer for purchases, ads, scores,
 * rating, sharing, pause events and exit. It also holds shared product, reward and price tables,
 * so both sides read the same values. The product id arrays and the two kinds of price arrays have
 * five entries each. The BUY_GOLDS and BUY_DIAMONDS arrays have six.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brinetor.burger.LevelScreen;

public interface IActivityRequestHandler {
    String PKG_NAME = "com.master.icecream.";
    /**
     * Each id is PKG_NAME followed by a letter and a number, for example PKG_NAME + "G6".
     */
    String[] IOS_IAP_ITEMS1 = {PKG_NAME + "G6",
            PKG_NAME + "G18", PKG_NAME + "G30", PKG_NAME + "G68",
            PKG_NAME + "G128"};// 五个内购产品
    String[] IOS_IAP_ITEMS2 = {PKG_NAME + "D6",
            PKG_NAME + "D18", PKG_NAME + "D30", PKG_NAME + "D68",
            PKG_NAME + "D128"};// 五个内购产品
    int[] BUY_GOLDS = {300, 3000, 10000, 18000, 40000, 100000};
    int[] BUY_DIAMONDS = {1, 10, 35, 60, 125, 300};
    int[] GOLD_PRICE = {6, 18, 30, 68, 128};
    /**
     * These are decimal counterparts of GOLD_PRICE, paired by index, so index 0 gives 6 and 0.99f.
     */
    float[] GOLD_PRICE_EN = {0.99f, 2.99f, 4.99f, 9.99f, 19.99f};
    int[] DIAMOND_PRICE = {6, 18, 30, 68, 128};
    float[] DIAMOND_PRICE_EN = {0.99f, 2.99f, 4.99f, 9.99f, 19.99f};

    /**
     * Codes passed as videoType to playVideoAd. The shown values are 0, 1 and 3.
     */
    int VIDEO_GOLD = 0;
    int VIDEO_DIAMOND = 1;
    int VIDEO_DOUBLE_GOLD = 3;

    String getCommentKey();

    boolean isCommentOpen();

    void commentNow();

    void commentLater();

    void purchase(String productId, Actor actor);

    void showAds();

    void hideAds();

    void submitScore(int score, String leaderboardId);

    void unlock(String achievementId);

    void showLeadBoard(int requestCode);

    void rate();

    void exit();

    /**
     * This overload also receives the button and tip images, so the implementation can keep them
     * for later use.
     */
    void playVideoAd(int videoType, TImage btn_video, TImage tip);

    void playVideoAd(int videoType);

    void setLevelScreen(LevelScreen levelScreen);

    boolean isVideoAvaiable();

    boolean isShopVideoAvaiable();

    boolean isChinese();

    void share();

    void gamePause(int level, int fail_count);

    void initAd();
}
