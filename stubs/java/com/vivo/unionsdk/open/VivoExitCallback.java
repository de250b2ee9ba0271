package com.vivo.unionsdk.open;

/** Stand-in for the store SDK's exit callback: the buttons of VivoUnionSDK.exit's dialog call it. */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
