/*
 * Drives three base-module pieces through their real classes: the request-signing interceptor from
 * RetrofitManager, ScheTransFormer's status handling and SPUtils preferences. The interceptor runs
 * against FakeChain, which records the request handed to proceed, so the signed URL is checked
 * without any network. deliver pushes a BaseBean through the transformer and idles until the
 * subscriber has it, so any toast or broadcast it causes exists before the asserts run.
 */
package com.talvetra.basemodel.apublic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.jallerex.jinlipin.App;
import com.jallerex.jinlipin.Host;
import com.jallerex.jinlipin.bean.CateListTiwenBean;
import com.talvetra.basemodel.apublic.base.BaseBean;
import com.talvetra.basemodel.apublic.constants.Constants;
import com.talvetra.basemodel.apublic.manager.RetrofitManager;
import com.talvetra.basemodel.apublic.net.ScheTransFormer;
import com.talvetra.basemodel.apublic.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import server.ApiServer;

/** The rules the jobs rest on in the base module, through its real classes. */
@RunWith(RobolectricTestRunner.class)
public class BaseModuleTest {
    /**
     * Runs once before all tests in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        Host.server();
    }

    /** Every request carries time, rand, equipment, uuid and sign = MD5 upper of SHA1 of the sorted parts. */
    @Test
    public void requestsAreSigned() throws Exception {
        // One-slot holder that FakeChain.proceed fills with the request the interceptor sends on.
        Request[] seen = new Request[1];
        Interceptor.Chain chain = new FakeChain(new Request.Builder().url("http://127.0.0.1/api/index/ysxy?page=2").build(), seen);
        RetrofitManager.Companion.getInstance().new UserAgentInterceptor().intercept(chain);
        HttpUrl url = seen[0].url();
        // Query parameters already on the URL stay next to the added ones.
        assertEquals("2", url.queryParameter("page"));
        assertEquals("android", url.queryParameter("equipment"));
        assertTrue(url.queryParameter("uuid") != null);
        long time = Long.parseLong(url.queryParameter("time"));
        // time is in seconds, not milliseconds; up to five seconds of drift is allowed.
        assertTrue(Math.abs(time - System.currentTimeMillis() / 1000) < 5);
        // Rebuilds the sign: time, rand and the secret sorted case-insensitively and joined, SHA-1
        // as lowercase hex, then MD5 of that hex text in upper case. Digit-led strings such as
        // time sort ahead of any string that starts with a letter.
        String[] parts = {url.queryParameter("time"), url.queryParameter("rand"), "SIGN_SECRET_PLACEHOLDER"};
        Arrays.sort(parts, String.CASE_INSENSITIVE_ORDER);
        String sha1 = hex("SHA-1", String.join("", parts)).toLowerCase();
        assertEquals(hex("MD5", sha1).toUpperCase(), url.queryParameter("sign"));
    }

    /** A failed status is toasted; LOGOUT and FREEZE reach the receiver as broadcasts; SUCCESS is quiet. */
    @Test
    public void failedStatusesToastAndBroadcast() {
        // Taken once before any delivery; the later size checks rely on this list showing
        // broadcasts sent afterwards.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        deliver(bean(Constants.SUCCESS, "ok"));
        // SUCCESS gives neither a toast nor a broadcast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        // A failing status toasts the bean's own message and sends no broadcast.
        deliver(bean(ApiServer.FAIL, "参数错误"));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        deliver(bean(Constants.LOGOUT, "请重新登录"));
        deliver(bean(Constants.FREEZE_ACCOUNT, "账号已冻结"));
        deliver(bean(Constants.FREEZE, "已冻结"));
        // LOGOUT and FREEZE_ACCOUNT each send ACTION_LOGOUT; FREEZE sends ACTION_FREEZE, so three
        // deliveries give three broadcasts in that order.
        assertEquals(3, sent.size());
        assertEquals(Constants.ACTION_LOGOUT, sent.get(0).getAction());
        assertEquals(Constants.ACTION_LOGOUT, sent.get(1).getAction());
        assertEquals(Constants.ACTION_FREEZE, sent.get(2).getAction());
        // The freeze broadcast names NotificationReceiver as its component, so only that receiver
        // gets it.
        assertEquals("com.jallerex.jinlipin.receiver.NotificationReceiver", sent.get(2).getComponent().getClassName());
    }

    /** Each type comes back as stored; beans round-trip; a key stored as another type gives the default. */
    @Test
    public void preferencesRoundTrip() {
        // App.context is used as the Context for every read and write here.
        Context c = App.context;
        SPUtils.put(c, "i", 7);
        SPUtils.put(c, "s", "text");
        SPUtils.put(c, "b", true);
        SPUtils.put(c, "l", 9L);
        SPUtils.put(c, "f", 1.5f);
        assertEquals((Object) 7, SPUtils.get(c, "i", 0));
        assertEquals("text", SPUtils.get(c, "s", ""));
        assertEquals((Object) true, SPUtils.get(c, "b", false));
        assertEquals((Object) 9L, SPUtils.get(c, "l", 0L));
        assertEquals((Object) 1.5f, SPUtils.get(c, "f", 0f));
        // Reading an int key with a String default returns the default rather than the stored 7.
        assertEquals("x", SPUtils.get(c, "i", "x"));
        SPUtils.remove(c, "i");
        // After remove, the int default comes back.
        assertEquals((Object) 0, SPUtils.get(c, "i", 0));

        CateListTiwenBean bean = new CateListTiwenBean();
        bean.category_title = "一级建造师";
        // A bean is stored under CERT and read back as an object that must be cast to its type.
        SPUtils.putBean(c, Constants.CERT, bean);
        assertEquals("一级建造师", ((CateListTiwenBean) SPUtils.getBean(c, Constants.CERT)).category_title);
    }

    /**
     * ScheTransFormer may move work off the calling thread, so the wait idles until the subscriber
     * has set got[0].
     */
    private static void deliver(BaseBean bean) {
        BaseBean[] got = new BaseBean[1];
        Observable.just(bean).compose(new ScheTransFormer<>()).subscribe(b -> got[0] = b);
        Host.waitUntil("the bean", () -> got[0] != null);
    }

    private static BaseBean bean(int status, String msg) {
        return new BaseBean(status, msg);
    }

    /**
     * BigInteger(1, d) reads the digest as positive, and a width of twice the byte count keeps
     * leading zeros: 20-byte SHA-1 gives %040x, 16-byte MD5 gives %032x.
     */
    private static String hex(String algorithm, String s) throws Exception {
        byte[] d = MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"));
        return String.format("%0" + d.length * 2 + "x", new BigInteger(1, d));
    }

    /** The chain the interceptor proceeds on: it records the request it is handed. */
    private static class FakeChain implements Interceptor.Chain {
        final Request request;
        final Request[] seen;

        FakeChain(Request request, Request[] seen) {
            this.request = request;
            this.seen = seen;
        }

        public Request request() { return request; }
        /**
         * Records the request and answers with a bare 200 that has no body; that is all intercept
         * needs to return.
         */
        public Response proceed(Request r) {
            seen[0] = r;
            return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
        }
        /**
         * The remaining members return null, zero or this, enough for an interceptor that only
         * rewrites the request.
         */
        public Connection connection() { return null; }
        public Call call() { return null; }
        public int connectTimeoutMillis() { return 0; }
        public Interceptor.Chain withConnectTimeout(int t, TimeUnit u) { return this; }
        public int readTimeoutMillis() { return 0; }
        public Interceptor.Chain withReadTimeout(int t, TimeUnit u) { return this; }
        public int writeTimeoutMillis() { return 0; }
        public Interceptor.Chain withWriteTimeout(int t, TimeUnit u) { return this; }
    }
}
