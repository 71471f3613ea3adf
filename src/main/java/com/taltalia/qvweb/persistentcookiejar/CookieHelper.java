/*
 * Keeps two separate in-memory cookie jars behind one lazily created instance. On save, each jar
 * replaces any stored cookie that has the same name, domain and path. Expired cookies are removed
 * while the jar picks which cookies to send. All jar methods synchronize on the jar, so concurrent
 * calls see one consistent list, and nothing is written to disk.
 */
package com.taltalia.qvweb.persistentcookiejar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Session cookies of the auth server and of the alarm server, each kept in memory for its own
 * client (see OkHttpUtil); clearing them ends the session on that server.
 */
public class CookieHelper {

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * once and only when first needed.
     */
    private static class SingletonHolder {
        private static final CookieHelper instance = new CookieHelper();
    }

    public static CookieHelper getInstance() {
        return SingletonHolder.instance;
    }

    private final MemoryCookieJar authCookieJar = new MemoryCookieJar();
    private final MemoryCookieJar alarmCookieJar = new MemoryCookieJar();

    private CookieHelper() {
    }

    public CookieJar getAuthCookieJar() {
        return authCookieJar;
    }

    public CookieJar getAlarmCookieJar() {
        return alarmCookieJar;
    }

    public void clearAuthCookie() {
        authCookieJar.clear();
    }

    public void clearAlarmCookie() {
        alarmCookieJar.clear();
    }

    private static class MemoryCookieJar implements CookieJar {

        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            for (Cookie newCookie : newCookies) {
                // The whole list is rescanned for each new cookie, so if one response carries two
                // cookies with the same name, domain and path, the second replaces the first.
                Iterator<Cookie> iterator = cookies.iterator();
                while (iterator.hasNext()) {
                    Cookie cookie = iterator.next();
                    if (cookie.name().equals(newCookie.name()) && cookie.domain().equals(newCookie.domain())
                            && cookie.path().equals(newCookie.path())) {
                        iterator.remove();
                    }
                }
                cookies.add(newCookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            // Expired cookies are dropped here rather than on save; a cookie whose expiresAt
            // equals now is not removed.
            long now = System.currentTimeMillis();
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                if (cookie.expiresAt() < now) {
                    iterator.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        synchronized void clear() {
            cookies.clear();
        }
    }
}
