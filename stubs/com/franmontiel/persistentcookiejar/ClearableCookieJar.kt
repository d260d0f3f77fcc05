// Stand-in for com.franmontiel:PersistentCookieJar (not on Maven Central): ClearableCookieJar.
package com.franmontiel.persistentcookiejar

import okhttp3.CookieJar

/** A CookieJar whose cookies outlive the process. */
interface ClearableCookieJar : CookieJar
