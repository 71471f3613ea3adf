/*
 * Tests whether a URL answers an HTTP GET within a timeout, emitting a single Boolean. The
 * Observable subscribes on the IO scheduler. Inside it, a Connection runnable runs on its own
 * thread and is joined for at most the timeout, then interrupted. Its response code is then read
 * through synchronized accessors. A code of 0 means no response was recorded, so any real HTTP
 * status, including error statuses, counts as available.
 */
package com.taltalia.publico.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;


public class QvNetUtil {

    public static Observable<Boolean> isNetWorkAvailableOfGet(String urlStr) {
        // Uses a default timeout of 5 seconds.
        return isNetWorkAvailableOfGet(urlStr,5);
    }

    public static Observable<Boolean> isNetWorkAvailableOfGet(String urlStr, int timeout) {
        LogUtil.d("isNetWorkAvailableOfGet: " + urlStr + " ,timeout: " + timeout);
        return Observable.<Boolean>create(emitter -> {
            Integer retCode = null;
            try {
                QvNetUtil.Connection connect = new QvNetUtil.Connection(urlStr);
                // Converts seconds to milliseconds, so 5 becomes 5000. The same value bounds the
                // connect, the read and the join below.
                connect.timeoutMs = timeout * 1000;
                Thread thread = new Thread(connect);
                thread.start();
                // join returns once the timeout passes even if the request is still running.
                // Reading the code before the thread has set it gives 0, so the result is false.
                thread.join(timeout * 1000);
                thread.interrupt();

                retCode = connect.get();
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

            LogUtil.i("ret code: " + retCode);
            // Emits exactly one value, then completes. It is false when an exception occurred
            // before retCode was assigned.
            emitter.onNext(retCode != null && (retCode != 0));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }


    private static class Connection implements Runnable {

        /**
         * Stays 0 until set() runs, so 0 doubles as "no response received".
         */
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
                        // For error statuses getInputStream can throw an IOException. That is
                        // caught and logged, and disconnect still runs afterwards.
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
