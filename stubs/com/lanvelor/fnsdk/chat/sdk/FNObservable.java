/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk;

import java.util.ArrayList;
import java.util.List;

/** Observers of one kind of change; each change is posted once to the main looper. */
public class FNObservable<T> {
    private final List<FNObserver<T>> observers = new ArrayList<FNObserver<T>>();

    protected void observe(FNObserver<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    public void notifyChange(final T change) {
        FNRequest.post(new Runnable() {
            @Override
            public void run() {
                for (FNObserver<T> observer : new ArrayList<FNObserver<T>>(observers)) {
                    observer.onEvent(change);
                }
            }
        });
    }
}
