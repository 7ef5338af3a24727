// Stand-in for OkGo 3.x (com.lzy.net:okgo), which no registry here serves. It holds only the
// members the app and the OkServer stand-in call.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

/** A request description: url and headers; {@link #getRawCall()} makes the OkHttp call. */
@SuppressWarnings("rawtypes")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** The OkHttp request for the current url and headers. */
    protected abstract okhttp3.Request generateRequest();

    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    protected okhttp3.Request.Builder builder() {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.header(h.getKey(), h.getValue());
        }
        return b;
    }
}
