// Stand-in for com.github.franmontiel:PersistentCookieJar (JitPack only, not served on Maven Central): a cookie jar that can be emptied.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/** A CookieJar whose cookies can be dropped: session cookies only, or all of them. */
public interface ClearableCookieJar extends CookieJar {

    /** Forgets the session (non-persistent) cookies; the persisted ones stay. */
    void clearSession();

    /** Forgets every cookie, persisted ones included. */
    void clear();
}
