package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Stand-in for the app store's union SDK, which no registry serves. exit shows a plain confirm dialog;
 * pay is a billing stand-in: it never charges and always answers unpaid.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    /**
     * initSdk only logs the app id in this stub, whereas the SDK's own call sets the SDK up.
     */
    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "initSdk " + appId);
    }

    /** Shows the dialog on the UI thread, since the game calls it from its render thread. */
    public static void exit(final Activity activity, final VivoExitCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗?").setCancelable(false)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitConfirm();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExitCancel();
                            }
                        }).show();
            }
        });
    }

    /**
     * The callback runs on the calling thread before pay returns, where the SDK answers only after
     * its payment screen.
     */
    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Log.i(TAG, "pay " + payInfo.getTransNo() + " " + payInfo.getProductPrice());
        callback.onVivoPayResult(payInfo.getTransNo(), false, "unpaid");
    }
}
