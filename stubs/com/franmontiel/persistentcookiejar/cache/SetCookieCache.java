// Stand-in for com.github.franmontiel:PersistentCookieJar (JitPack only, not served on Maven Central): the in-memory cookie set.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * A set of cookies in memory. Two cookies are the same when name, domain, path, secure and host-only
 * agree; adding one replaces the one it matches.
 */
public class SetCookieCache implements Iterable<Cookie> {
    /**
     * Insertion-ordered here; the library's hash set keeps no order.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public SetCookieCache() {
    }

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            String key = identity(cookie);
            cookies.remove(key); // a replaced cookie moves to the end, as the newest
            cookies.put(key, cookie);
        }
    }

    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    static String identity(Cookie cookie) {
        return cookie.name() + '\n' + cookie.domain() + '\n' + cookie.path() + '\n' + cookie.secure() + '\n'
                + cookie.hostOnly();
    }
}
