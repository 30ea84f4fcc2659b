package com.dortanex.yzkj.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * WeChat looks for this class by package and name; keep both.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
