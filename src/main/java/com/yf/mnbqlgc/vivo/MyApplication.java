/*
 * Runs once per process before any activity starts. It initialises analytics first, then the vivo
 * SDK with the app id from PayConfig.
 */
package com.yf.mnbqlgc.vivo;

import android.app.Application;

import com.gamesdk.common.utils.DebugUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        initUmengSDK();
        initVivoPaySdk();
    }

    /**
     * 初始化vivo支付的appID
     */
    private void initVivoPaySdk() {
        // The third argument is false, which is passed as the SDK's debug flag.
        VivoUnionSDK.initSdk(this, PayConfig.APP_ID, false);
    }

    private void initUmengSDK() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Analytics logging follows DebugUtil.IS_DEBUG. MainActivity later turns it off.
        UMConfigure.setLogEnabled(DebugUtil.IS_DEBUG);

        UMConfigure.setEncryptEnabled(true);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
    }
}
