// Stand-in for OkGo 3.x (com.lzy.net:okgo), which no registry here serves. It holds only the
// members the app and the OkServer stand-in call.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** An HTTP GET. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return builder().get().build();
    }
}
