/*
 * Holds the vivo merchant credentials and six paired product tables. MainActivity.pay reads these
 * tables at payId - 1, so GOODS_INFO and GOODS_PRICE must stay the same length and in the same
 * order.
 */
package com.yf.mnbqlgc.vivo;

public class PayConfig {
    public static final String APP_ID = "YOUR_VIVO_APP_ID";
    public static final String CP_ID = "YOUR_VIVO_CP_ID";
    public static final String APP_KEY = "YOUR_VIVO_APP_KEY";
    public static final String[] GOODS_INFO = new String[]{"充值100钻石", "充值500钻石", "充值1000钻石", "充值3000钻石", "充值5000钻石", "充值10000钻石"};
    public static final int[] GOODS_PRICE = new int[]{1, 5, 10, 30, 50, 100};
}
