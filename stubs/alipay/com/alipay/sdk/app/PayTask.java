// Stands in for Alipay SDK 15.8.12's PayTask. The real one opens Alipay's cashier (app or H5 page) and blocks until
// someone pays on Alipay's servers, which cannot happen here. This cashier takes no money: it asks the pay gateway
// named by the "alipay.gateway" setting (the backend stand-in's /gateway.do) for the order's state, by the
// out_trade_no of the order string, and answers 9000 only for an order already paid there; otherwise (unpaid, no
// gateway, gateway unreachable) it answers 6001, the payer left the cashier without paying.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * The activity is ignored here, while the real PayTask opens its cashier from it.
     */
    public PayTask(Activity activity) {
    }

    /**
     * showPayLoading is ignored, and a paid result carries no sign or sign_type, unlike the real
     * synchronous result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String tradeNo = "";
        for (String kv : String.valueOf(orderInfo).split("&")) {
            if (kv.startsWith("out_trade_no=")) tradeNo = decode(kv.substring(13));
        }
        Map<String, String> r = new HashMap<>();
        boolean paid = !tradeNo.isEmpty() && query(tradeNo).contains("\"TRADE_SUCCESS\"");
        r.put("resultStatus", paid ? "9000" : "6001");
        r.put("memo", paid ? "" : "用户中途取消");
        r.put("result", paid ? "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + tradeNo + "\",\"code\":\"10000\"}}" : "");
        return r;
    }

    private static String query(String tradeNo) {
        String gateway = System.getProperty("alipay.gateway", "");
        if (gateway.isEmpty()) return "";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(gateway + "?method=alipay.trade.query&out_trade_no="
                    + URLEncoder.encode(tradeNo, "UTF-8")).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return "";
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
