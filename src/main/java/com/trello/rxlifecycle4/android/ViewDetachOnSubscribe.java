/*
 * Turns a View's detachment from its window into an RxJava Observable source. Each subscription
 * attaches a listener to the view that emits the shared DETACH_EVENT marker whenever the view
 * detaches. Disposing the subscription removes that listener on the main thread.
 */
package com.trello.rxlifecycle4.android;

import android.view.View;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

final class ViewDetachOnSubscribe implements ObservableOnSubscribe<Object> {

    final View view;

    public ViewDetachOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
        // Subscribing must happen on the main thread; verifyMainThread throws otherwise.
        MainThreadDisposable.verifyMainThread();
        final ViewDetachDisposable disposable = new ViewDetachDisposable(emitter);
        // The disposable is registered before the listener is added, so disposing the subscription
        // can always detach it.
        emitter.setDisposable(disposable);
        this.view.addOnAttachStateChangeListener(disposable);
    }


    static final Object DETACH_EVENT = new Object();

    class ViewDetachDisposable extends MainThreadDisposable implements View.OnAttachStateChangeListener {
        final ObservableEmitter<Object> emitter;

        public ViewDetachDisposable(ObservableEmitter<Object> emitter) {
            this.emitter = emitter;
        }

        @Override
        protected void onDispose() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // Emits the same marker object on every detach and never completes, so a single
            // subscription can see several detaches.
            emitter.onNext(DETACH_EVENT);
        }
    }
}
