/*
 * Lists authorization kinds, each tied to a string value that from() matches back to its constant.
 */
package com.tuya.smart.sdk.bean.privacy;

import android.text.TextUtils;

public enum AuthorizationType {
    MARKETING_PUSH("marketingPush"), DATA_AUTHORIZATION("dataAuthorization"), ALL("");

    private final String value;

    AuthorizationType(String value) {
        this.value = value;
    }

    /**
     * Linear search using TextUtils.equals; unmatched input, including null, returns null.
     */
    public static AuthorizationType from(String value) {
        AuthorizationType[] types = values();
        for (AuthorizationType type : types) {
            if (TextUtils.equals(value, type.value)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
