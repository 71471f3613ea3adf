/*
 * Lazily builds five shared OkHttp clients, one per kind of server traffic, and hands the same one
 * back on every later call. Each getter takes the class lock, builds its client once through
 * newBuilder with its own connect and read timeouts, and keeps it in a static field. Every client
 * carries the logging interceptor from getInterceptor. The auth and alarm clients also get a
 * cookie jar from CookieHelper, so requests on each keep that server's session cookies.
 * createFormData and appendQuoted build multipart parts whose Content-Disposition header may hold
 * UTF-8 file names.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP clients of the SDK, one of each kind for the whole app:
 * <ul>
 * <li>auth and alarm clients keep the session cookie of their server (CookieHelper clears them);
 * the auth client also carries the long-polling down channel, so it reads long;</li>
 * <li>the device CGI and file clients talk to devices, whose certificates are their own, so they
 * accept any certificate and host name;</li>
 * <li>the token client is a plain client.</li>
 * </ul>
 */
public class OkHttpUtil {

    /**
     * Each field is null until its getter first runs and then holds that one client; the getters
     * are static synchronized, so two threads asking at the same moment still end up with a single
     * instance.
     */
    private static OkHttpClient tokenInstance;
    private static OkHttpClient authInstance;
    private static OkHttpClient alarmInstance;
    private static OkHttpClient deviceCgiInstance;
    private static OkHttpClient fileTransInstance;

    private static final X509TrustManager TRUST_ALL = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    static final HostnameVerifier ALL_HOSTS = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * @return a TLS socket factory that accepts the server's own (self-signed) certificate
     */
    public static SSLSocketFactory getSSLCertifcation(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{TRUST_ALL}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // A failure to get or set up the TLS context is rethrown unchecked, so newBuilder and
            // any getter building its first client fail with it instead of returning null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return an interceptor that logs each request with its result code and time (bodies are not read)
     */
    public static Interceptor getInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The start time is taken before proceed and the interceptor is added with
                // addInterceptor, so the logged time spans the whole call, including any redirects
                // or retries OkHttp makes inside it.
                long start = System.currentTimeMillis();
                Response response;
                try {
                    response = chain.proceed(request);
                } catch (IOException e) {
                    // The failure is logged with method and path, then the same exception is
                    // rethrown so the caller still sees it; encodedPath leaves out the query
                    // string.
                    LogUtil.e("http " + request.method() + " " + request.url().encodedPath() + " failed: " + e);
                    throw e;
                }
                LogUtil.i("http " + request.method() + " " + request.url().encodedPath() + " -> " + response.code()
                        + " (" + (System.currentTimeMillis() - start) + " ms)");
                // The response is returned without reading its body, so the caller can still read
                // it.
                return response;
            }
        };
    }

    /**
     * Token client: 15 s to connect, 30 s per read and write, and no cookie jar, so no cookies are
     * kept between its calls.
     */
    public static synchronized OkHttpClient getTokenInstance() {
        if (tokenInstance == null) {
            tokenInstance = newBuilder(15, 30).build();
        }
        return tokenInstance;
    }

    public static synchronized OkHttpClient getAuthInstanceWithCookie(Context context) {
        if (authInstance == null) {
            // Read and write timeouts of 120 s, the longest here, let a held-open request wait
            // that long for data before it fails.
            authInstance = newBuilder(15, 120)
                    .cookieJar(CookieHelper.getInstance().getAuthCookieJar())
                    .build();
        }
        return authInstance;
    }

    public static synchronized OkHttpClient getAlarmInstanceWithCookie(Context context) {
        if (alarmInstance == null) {
            // Same timeouts as the token client, but cookies go to the alarm cookie jar, kept
            // apart from the auth one.
            alarmInstance = newBuilder(15, 30)
                    .cookieJar(CookieHelper.getInstance().getAlarmCookieJar())
                    .build();
        }
        return alarmInstance;
    }

    public static synchronized OkHttpClient getDeviceCgiInstance(Context context) {
        if (deviceCgiInstance == null) {
            // The shortest connect timeout here, 10 s, so an unreachable device fails sooner than
            // a server would.
            deviceCgiInstance = newBuilder(10, 30).build();
        }
        return deviceCgiInstance;
    }

    public static synchronized OkHttpClient getFileTransInstance() {
        if (fileTransInstance == null) {
            // Read and write timeouts of 60 s leave room for longer file transfers.
            fileTransInstance = newBuilder(15, 60).build();
        }
        return fileTransInstance;
    }

    /**
     * Like MultipartBody.Part.createFormData, but a file name with non-ASCII characters is sent as it is
     * (UTF-8) instead of being refused.
     */
    public static MultipartBody.Part createFormData(String name, String fileName, RequestBody body) {
        // For name "file" and fileName "a\"b.jpg" the value becomes form-data; name="file";
        // filename="a%22b.jpg". A null fileName drops the filename part; name must not be null,
        // since appendQuoted reads its length.
        StringBuilder disposition = new StringBuilder("form-data; name=");
        appendQuoted(disposition, name);
        if (fileName != null) {
            disposition.append("; filename=");
            appendQuoted(disposition, fileName);
        }
        // addUnsafeNonAscii accepts characters outside ASCII in the value, which
        // Headers.Builder.add would reject with an exception.
        Headers headers = new Headers.Builder()
                .addUnsafeNonAscii("Content-Disposition", disposition.toString())
                .build();
        // Part.create refuses headers holding Content-Type or Content-Length, so only
        // Content-Disposition is set here; the content type comes from the body.
        return MultipartBody.Part.create(headers, body);
    }

    private static void appendQuoted(StringBuilder target, String key) {
        target.append('"');
        for (int i = 0; i < key.length(); i++) {
            char ch = key.charAt(i);
            // Only line feed, carriage return and the double quote are escaped, as %0A, %0D and
            // %22, so the value can't close the quoted string or the header line early; every
            // other character, backslash included, is copied as it is.
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }
        target.append('"');
    }

    private static OkHttpClient.Builder newBuilder(long connectSeconds, long readSeconds) {
        // Used by all five getters: the write timeout equals the read timeout, and
        // retryOnConnectionFailure lets OkHttp retry some connection failures itself before
        // reporting an error.
        return new OkHttpClient.Builder()
                .connectTimeout(connectSeconds, TimeUnit.SECONDS)
                .readTimeout(readSeconds, TimeUnit.SECONDS)
                .writeTimeout(readSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(getSSLCertifcation(null), TRUST_ALL)
                .hostnameVerifier(ALL_HOSTS)
                .addInterceptor(getInterceptor());
    }
}
