package com.gamesdk.common.constant;

/** Stand-in for the ad SDK's interface: the calls MainActivity answers. */
public interface AdInterface {
    void exit();

    void showInteractionAD(int adId, String posId);

    void showRewardVideo(int adId, String posId);

    void showBannerAD(String posId);

    void showBannerAD();

    void closeBannerAD();

    boolean isShowAdButton();

    boolean isShowShopButton();

    void doBuy(int payId, String skuProductId);

    void logout();
}
