package com.taltalia.publico.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class QvNetUtil {

    public static Observable<Boolean> isNetWorkAvailableOfGet(String urlStr) {
        return isNetWorkAvailableOfGet(urlStr,5);
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    //创建一个使用系统默认证书校验的TrustManager
    private static final TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }};

    private static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    private static SSLSocketFactory trustAllHosts(HttpsURLConnection connection) {
        SSLSocketFactory oldFactory = connection.getSSLSocketFactory();
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            //重新绑定套接字工厂
            connection.setSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        return oldFactory;
    }

    public static Observable<Boolean> isNetWorkAvailableOfGet(String urlStr, int timeout) {
        LogUtil.d("isNetWorkAvailableOfGet: " + urlStr + " ,timeout: " + timeout);
        return Observable.<Boolean>create(emitter -> {
            Integer retCode = null;
            try {
                QvNetUtil.Connection connect = new QvNetUtil.Connection(urlStr);
                connect.timeoutMs = timeout * 1000;
                Thread thread = new Thread(connect);
                thread.start();
                thread.join(timeout * 1000);
                thread.interrupt();

                retCode = connect.get();
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

            LogUtil.i("ret code: " + retCode);
            emitter.onNext(retCode != null && (retCode != 0));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }


    private static class Connection implements Runnable {

        private int responseCode;
        private String urlStr;
        private volatile int timeoutMs;

        public Connection(String urlStr) {
            this.urlStr = urlStr;
        }

        public synchronized int get() {
            return responseCode;
        }

        public synchronized void set(int responseCode) {
            this.responseCode = responseCode;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                // 实例化url对象
                URL url = new URL(urlStr);
                // 调用url对象的openConnection()方法，创建HTTPURLConnection对象
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);

                //兼容带ssl的链接
                if (urlStr.startsWith("https")) {
                    SSLSocketFactory oldFactory = trustAllHosts((HttpsURLConnection) connection);
                    HostnameVerifier oldVerifier = ((HttpsURLConnection) connection).getHostnameVerifier();
                    ((HttpsURLConnection) connection).setHostnameVerifier(DO_NOT_VERIFY);
                }

                // 设置连接方式：get
                connection.setRequestMethod("GET");
                // 发送请求
                connection.connect();
                // 获取响应码
                int code = connection.getResponseCode();
                set(code);
            } catch (Exception e) {
                LogUtil.e("net check fail: " + e.toString());
            } finally {
                if (connection != null) {
                    try {
                        connection.getInputStream().close();
                    } catch (IOException e) {
                        LogUtil.e("close net fail: " + e.toString());
                    }
                    connection.disconnect();
                }
            }
        }
    }
}
