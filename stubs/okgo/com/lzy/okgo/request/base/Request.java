// Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request: the builder shared by GET and POST. execute() enqueues
// the call on the OkHttpClient's Dispatcher, retries I/O failures OkGo.getRetryCount() times, converts the body on
// the OkHttp thread and delivers the callbacks on the main thread. A non-2xx status is reported through onError;
// calls cancelled with OkGo.cancelTag get no callback.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final LinkedHashMap<String, String> urlParams = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
        return (R) this;
    }

    /** The OkHttp request (method, url, body); headers and tag are added by execute(). */
    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<T> callback);

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = generateRequest(callback);
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        for (String name : common.getNames()) builder.header(name, common.get(name));
        for (String name : headers.getNames()) builder.header(name, headers.get(name));
        if (tag != null) builder.tag(tag);
        final okhttp3.Request request = builder.build();
        final int maxRetry = OkGo.getInstance().getRetryCount();

        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retried < maxRetry) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + response.code() + " " + response.message()), response));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    deliver(callback, Response.success(body, response));
                } catch (Throwable t) {
                    if (call.isCanceled()) return;
                    deliver(callback, Response.<T>error(t, response));
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
            }
        });
    }
}
