package com.vivo.unionsdk.open;

/** Stand-in for the store SDK's payment callback. */
public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean success, String resultMsg);
}
