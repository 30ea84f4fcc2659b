/*
 * Receives WeChat's pay callback intent, hands it to the WeChat SDK with this class as the
 * handler, and closes at once. A first launch (onCreate) and a relaunch onto the existing instance
 * (onNewIntent) both go through handle.
 */
package com.dortanex.yzkj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dortanex.yzkj.bean.WxPaySusEvent;
import com.dortanex.yzkj.utils.WXPayUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the result of a pay started by WXPayUtil.wxPay to this class; it looks for it by
 * package and name, so keep both. A successful pay posts WxPaySusEvent (BuyAiDouActivity,
 * HuiYuanZhongxinActivity); a cancelled or failed one posts nothing.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // The SDK decodes the intent and reports the result through this object's onReq or onResp.
        WXAPIFactory.createWXAPI(this, WXPayUtil.Companion.getAPPID()).handleIntent(intent, this);
        // The activity sets no layout, so it finishes right after handing the intent over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay response with ERR_OK posts the event. ERR_USER_CANCEL or any other code posts
        // nothing, and other response types are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxPaySusEvent());
        }
    }
}
