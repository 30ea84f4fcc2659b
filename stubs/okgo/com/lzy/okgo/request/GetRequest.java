// Stand-in for OkGo 3.x com.lzy.okgo.request.GetRequest: a GET with the params as query string.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(AbsCallback<T> callback) {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder ub = parsed.newBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) ub.addQueryParameter(e.getKey(), e.getValue());
        return new okhttp3.Request.Builder().url(ub.build()).get();
    }
}
