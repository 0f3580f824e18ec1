/*
 * Wraps one OkHttpClient per application context for asynchronous calls. _getAsyn and _postAsyn
 * build a request and hand it to deliverResult, while _getAsStream does the same for raw bytes.
 * OkHttp's worker thread reads the whole body, and then only the status code and body, or the
 * exception, are passed to mDelivery. Cookies pass through CookiesManager: it saves each received
 * cookie and, for each request, loads the ones that match and drops the expired ones.
 */
package com.vallador.wfs.androidforparents.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 封装：异步 get / post(表单) / 下载字节，回调都在主线程执行。
 * Cookie 保存在 SharedPreferences 里，应用重新启动后仍然带上登录的 session cookie。
 * 代理沿用 JVM 的设置（OkHttp 默认的 ProxySelector）。
 */
public class OkHttpClientManager {

    /**
     * Guarded by the class lock in getInstance, and replaced whenever a different application
     * context asks for it.
     */
    private static OkHttpClientManager mInstance;

    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    public CookiesManager cookiesManager;

    private OkHttpClientManager(Context context) {
        mContext = context;
        cookiesManager = new CookiesManager(context);
        mOkHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookiesManager)
                .build();
        // A Handler on the main looper, shared by every delivery method below.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * 每个应用（进程）一个实例；换了一个 Application 就是一次新的启动，重新建一个实例，
     * cookie 从 SharedPreferences 读回。
     */
    public static OkHttpClientManager getInstance(Context context) {
        // Only the application context is kept, so an activity passed in is not held by the
        // singleton.
        Context appContext = context.getApplicationContext();
        synchronized (OkHttpClientManager.class) {
            // The check compares identity, not equals, so any new Application object gets a new
            // client and a new cookie manager.
            if (mInstance == null || mInstance.mContext != appContext) {
                mInstance = new OkHttpClientManager(appContext);
            }
        }
        return mInstance;
    }

    /**
     * 异步 get，回调拿到 http 状态码和 body 字符串
     */
    public void _getAsyn(String url, ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        deliverResult(callback, request);
    }

    /**
     * 异步 post，参数以表单提交
     */
    public void _postAsyn(String url, ResultCallback callback, Param... params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Param param : params) {
            // Each pair is form-encoded in call order; a repeated key is sent twice, not merged.
            builder.add(param.key, param.value);
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        deliverResult(callback, request);
    }

    /**
     * 异步 get，回调拿到 http 状态码和 body 的字节（图片等）
     */
    public void _getAsStream(String url, final BytesResultCallback callback) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendBytesFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int code = response.code();
                    // bytes() reads the body to the end and closes it, so the whole download sits
                    // in memory before it is posted.
                    final byte[] bytes = response.body().bytes();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // The code is passed on as is; a 404 or 500 still arrives here, not in
                            // onError.
                            callback.onResponse(code, bytes);
                        }
                    });
                } catch (IOException e) {
                    // A failure while reading the body goes to onError, the same way as a network
                    // failure.
                    sendBytesFailedCallback(request, e, callback);
                }
            }
        });
    }

    private void deliverResult(final ResultCallback callback, final Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int code = response.code();
                    // string() decodes with the charset from Content-Type, or UTF-8 when there is
                    // none, and closes the body.
                    final String body = response.body().string();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Non-2xx codes arrive here with their body; only transport errors and
                            // read errors reach onError.
                            callback.onResponse(code, body);
                        }
                    });
                } catch (IOException e) {
                    sendFailedCallback(request, e, callback);
                }
            }
        });
    }

    /**
     * Posted to the main looper, so onError also runs on the UI thread.
     */
    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void sendBytesFailedCallback(final Request request, final Exception e, final BytesResultCallback callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /**
     * Exactly one of the two methods is called for each request, on the main thread.
     */
    public static abstract class ResultCallback {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(int code, String body);
    }

    public static abstract class BytesResultCallback {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(int code, byte[] body);
    }

    /**
     * Package-private fields, set only through the constructor.
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 持久化的 cookie：每个 cookie 以 名字@域名路径 为键存进 SharedPreferences，
     * 值是 域名 + 换行 + cookie 的 Set-Cookie 写法。
     */
    public static class CookiesManager implements CookieJar {
        /**
         * Name of the SharedPreferences file that holds every saved cookie.
         */
        private static final String COOKIE_PREFS = "cookies_prefs";

        private SharedPreferences mCookiePrefs;

        CookiesManager(Context context) {
            mCookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            SharedPreferences.Editor editor = mCookiePrefs.edit();
            for (Cookie cookie : cookies) {
                // A cookie with the same name, domain and path overwrites the saved one, for
                // example a refreshed session id.
                editor.putString(cookie.name() + "@" + cookie.domain() + cookie.path(),
                        cookie.domain() + "\n" + cookie.toString());
            }
            // commit writes synchronously on OkHttp's thread, so the cookie is stored before the
            // response reaches any callback.
            editor.commit();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            SharedPreferences.Editor editor = mCookiePrefs.edit();
            for (Map.Entry<String, ?> entry : mCookiePrefs.getAll().entrySet()) {
                // Every value in this file is a String written by saveFromResponse; a value of any
                // other type would fail this cast.
                String saved = (String) entry.getValue();
                int split = saved.indexOf('\n');
                // Cookie.parse needs a URL to resolve the host and default values, and a root URL
                // on the saved domain serves for that.
                HttpUrl domainUrl = HttpUrl.parse("http://" + saved.substring(0, split) + "/");
                Cookie cookie = Cookie.parse(domainUrl, saved.substring(split + 1));
                // null covers a saved value that no longer parses; that case and an expired
                // cookie, for example one whose expiresAt is 1000 ms behind the clock, are both
                // deleted.
                if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                    // 过期的 cookie 删掉
                    editor.remove(entry.getKey());
                } else if (cookie.matches(url)) {
                    // matches checks the cookie's domain, path and secure flag against the request
                    // URL.
                    cookies.add(cookie);
                }
            }
            // Applies any removals; when none are pending, nothing new is written.
            editor.commit();
            return cookies;
        }

        public synchronized void removeAllCookies() {
            // Clears every stored cookie synchronously, so later requests load none.
            mCookiePrefs.edit().clear().commit();
        }
    }
}
