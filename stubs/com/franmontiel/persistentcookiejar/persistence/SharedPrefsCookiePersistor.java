// Stand-in for com.github.franmontiel:PersistentCookieJar (JitPack only, not served on Maven Central): keeps cookies in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stores each cookie in the "CookiePersistence" SharedPreferences file, under a key made of its
 * scheme, domain, path and name, as its Set-Cookie text.
 */
public class SharedPrefsCookiePersistor {
    static final String PREFS_NAME = "CookiePersistence";

    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            Cookie cookie = value instanceof String ? decode(entry.getKey(), (String) value) : null;
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // Writes each cookie's Set-Cookie text under the same scheme, domain, path and name
            // key the library uses, whereas the library writes a serialized form of the cookie as
            // the value.
            editor.putString(key(cookie), cookie.toString());
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        if (cookies.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    /** Parses the stored Set-Cookie text against a URL on the cookie's own domain and path. */
    static Cookie decode(String key, String setCookie) {
        int schemeEnd = key.indexOf("://");
        int bar = key.lastIndexOf('|');
        if (schemeEnd < 0 || bar < schemeEnd) {
            return null;
        }
        String hostAndPath = key.substring(schemeEnd + 3, bar);
        int slash = hostAndPath.indexOf('/');
        String host = slash < 0 ? hostAndPath : hostAndPath.substring(0, slash);
        String path = slash < 0 ? "/" : hostAndPath.substring(slash);
        try {
            HttpUrl url = new HttpUrl.Builder().scheme("https").host(host).encodedPath(path).build();
            return Cookie.parse(url, setCookie);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
