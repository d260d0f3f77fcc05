/*
 * Non-instantiable holder; the private constructor blocks creating instances.
 */
package com.trello.rxlifecycle4.android;

public final class RxLifecycleAndroid {
    private RxLifecycleAndroid() {
    }

}
