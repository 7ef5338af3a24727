/*
 * Builds one shared Retrofit instance, together with its OkHttp client, the first time create is
 * called, and reuses it for every later service interface. Every request passes through
 * CacheInterceptor, then UserAgentInterceptor, then LogCatInterceptor, and finally the network
 * interceptor NetCacheInterceptor. A request that carries a custom "cache" header gets a
 * 1000-second cache policy. Every request URL gets time, rand, sign, equipment and uuid query
 * parameters. BaseApplication.context must be set before the first create call, because both the
 * cache directory and the uuid depend on it.
 */
package com.talvetra.basemodel.apublic.manager

import android.content.Context
import android.text.TextUtils

import com.talvetra.basemodel.apublic.base.ApiDefine
import com.talvetra.basemodel.apublic.base.BaseApplication
import com.talvetra.basemodel.apublic.net.Tls12SocketFactory
import com.talvetra.basemodel.apublic.util.EncryptUtil
import com.talvetra.basemodel.apublic.util.MD5Util
import com.talvetra.basemodel.apublic.util.SystemUtil

import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager {

    /**
     * The single manager is held here, and the companion's instance property exposes it.
     */
    private object InnerManager {
        val manager: RetrofitManager = RetrofitManager()
    }

    private var retrofit: Retrofit? = null

    companion object {
        val instance = InnerManager.manager
    }

    fun <T> create(serviceClass: Class<T>): T? {
        // The client is built only once, so the cache, timeout, interceptors and socket factory
        // are fixed at the first call.
        if (retrofit == null){
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init(null as KeyStore?)
            // first throws if the factory returns no X509TrustManager.
            val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
            val trustManagers = arrayOf<TrustManager>(trustManager)
            val trustSocketFactory = Tls12SocketFactory(null, trustManagers, SecureRandom())
            // Application interceptors run in the order they are added, so the cache policy is set
            // before the URL is signed and logged.
            val builder =
                OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS).cache(createCacheFile(BaseApplication.context!!))
                    .addInterceptor(CacheInterceptor()).addNetworkInterceptor(NetCacheInterceptor()).addInterceptor(
                        UserAgentInterceptor()
                    ).addInterceptor(LogCatInterceptor()).sslSocketFactory(trustSocketFactory, trustManager)
            val httpClient = builder.build()

            val build = Retrofit.Builder().apply {
                baseUrl(ApiDefine.BaseUrl)
                addConverterFactory(GsonConverterFactory.create())
                addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                client(httpClient)
            }.build()
            retrofit = build
        }
        return retrofit?.create(serviceClass)
    }

    private fun createCacheFile(context: Context): Cache{
        // Stores up to 10 MB (10,485,760 bytes) in "okhttpcache" under the external cache
        // directory, and the !! throws when that directory is null.
        return Cache(File(context.externalCacheDir!!.toString(),"okhttpcache"),1024 * 1024 *10)
    }

    inner class LogCatInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            // A new logging interceptor is made for each request, and it logs full bodies only
            // when isDebug is true.
            return HttpLoggingInterceptor().setLevel(if (BaseApplication.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE).intercept(chain)
        }
    }

    inner class UserAgentInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain?): okhttp3.Response? {
            var originalUrl = chain?.request()?.url()?.newBuilder()
            //time
            val mInterval = System.currentTimeMillis() / 1000
            val time = mInterval.toString()
            //app自行生成的随机字符串
            val rand = EncryptUtil.getRondom()
            //拼接排序后的内容，先SHA1再MD5得到32位大写签名
            val str = arrayOf(time, rand, "SIGN_SECRET_PLACEHOLDER")
            // A case-insensitive sort makes the joined string, and so the signature, independent
            // of the order of the array.
            Arrays.sort(str, String.CASE_INSENSITIVE_ORDER)
            var builder = StringBuffer()
            for (s in str) {
                builder.append(s)
            }
            // The sorted values are joined, hashed with SHA-1, and that hash is passed through MD5
            // to give a 32-character uppercase sign.
            val sign = MD5Util.md5Encrypt32Upper(EncryptUtil.sha1(builder.toString()))
            //sign
            originalUrl?.addQueryParameter("time", time)
            originalUrl?.addQueryParameter("rand", rand)
            originalUrl?.addQueryParameter("sign", sign)
            originalUrl?.addQueryParameter("equipment", "android")
            val uuid = SystemUtil.getIMEI(BaseApplication.context)
            originalUrl?.addQueryParameter("uuid", uuid)
            val build = originalUrl?.build()
            // If chain is null, every step is skipped and null is returned.
            return chain?.proceed(chain?.request()?.newBuilder()?.url(build)?.build())
        }
    }

    inner class CacheInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // Any non-empty value of the custom "cache" header turns on the cache policy.
            val priority = request.header("cache")
            return if (!TextUtils.isEmpty(priority)){
                //离线缓存1000秒
                val cacheControl = CacheControl.Builder().maxStale(1000, TimeUnit.SECONDS).maxAge(1000,
                    TimeUnit.SECONDS).build()
                // The custom header is removed so that it is not sent to the server.
                request = request.newBuilder().cacheControl(cacheControl).removeHeader("cache").build()
                chain.proceed(request)
            }else{
                request = request.newBuilder().build()
                chain.proceed(request)
            }
        }
    }

    /**
     * As a network interceptor, this runs only for responses that come from the network, so the
     * cache never passes through it.
     */
    inner class NetCacheInterceptor : Interceptor{
        override fun intercept(chain: Interceptor.Chain): Response {
            //先走的是请求拦截器，获取请求
            var request = chain.request()
            //接着才是访问网络，得到响应体
            var response = chain.proceed(request)
            //通过请求头的cache-control来判断是否需要将其缓存到本地
            if (!TextUtils.isEmpty(request.header("Cache-Control"))) {
                // Copying the request's Cache-Control onto the response lets OkHttp's cache store
                // it under the policy that CacheInterceptor set.
                response =
                    response.newBuilder().header("Cache-Control", request.header("Cache-Control")).build()
            }
            return response
        }
    }
}
