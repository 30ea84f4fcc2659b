/*
 * Shows a modal dialog that loads the agreement page in a WebView and reports the user's agree or
 * disagree choice to a listener. The window is centred, dimmed behind and sized from the display.
 * It cannot be cancelled, so it closes only through its two buttons, each of which calls the
 * listener and then dismisses.
 */
package com.dortanex.yzkj.holder;

import com.dortanex.yzkj.utils.Constant;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortanex.yzkj.BuildConfig;
import com.dortanex.yzkj.R;

public class PrivacyContentDialog extends Dialog {
    private Context context;

    public PrivacyContentDialog(Context context, OnAgreeListener onAgreeListener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.layout_private);
        // The context must be an Activity, or this cast throws.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A 1080 by 2400 display gives a 945 by 1600 window.
        attributes.width = d.getWidth() * 7 / 8;
        attributes.height = d.getHeight() * 2 / 3;
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Back and outside taps are both ignored, so the listener always hears the choice before
        // the dialog closes.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // The listener is used without a null check, so a null listener throws on the first click.
        findViewById(R.id.tvAgree).setOnClickListener(v -> {
            onAgreeListener.onAgree();
            dismiss();
        });
        findViewById(R.id.tvDisagree).setOnClickListener(v -> {
            onAgreeListener.onDisagree();
            dismiss();
        });

        WebView vbPrivate = findViewById(R.id.vb_private);

        // Appending "2" fills the trailing id= query parameter of XIEYI.
        String url = Constant.serverUrl(BuildConfig.XIEYI + "2");
        vbPrivate.loadUrl(url);
        vbPrivate.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Always reload the agreement page instead of the requested link
                String url = Constant.serverUrl(BuildConfig.XIEYI + "2");
                if (url != null) {
                    view.loadUrl(url);
                }
                // Returning true keeps the WebView from opening the requested link itself.
                return true;
            }
        });
    }

    public interface OnAgreeListener {
        void onAgree();

        void onDisagree();
    }
}
