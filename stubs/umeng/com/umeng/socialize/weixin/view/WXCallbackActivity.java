// Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity: the Activity WeChat calls back into
// after a share/sign-in; without WeChat it only closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
