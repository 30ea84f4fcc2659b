package com.dortanex.yzkj.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * WeChat looks for this class by package and name; keep both. Shares go through ShareSDK
 * (MobShareUtils), whose WechatHandlerActivity hands WeChat's answer to the sharing platform.
 */
public class WXEntryActivity extends WechatHandlerActivity {
}
