// Stands in for WeChat OpenSDK 6.8.34's WXAPIFactory. The real SDK's bytecode fails verification under Robolectric, and
// WeChat itself cannot run here. This API asks the device's package manager whether WeChat (com.tencent.mm) is
// installed; a request is only handed over when it is, and no answer ever comes back from it, so a pay order stays
// unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return registered != null && isWXAppInstalled();
            }
        };
    }
}
