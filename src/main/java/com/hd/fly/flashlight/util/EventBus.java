/*
 * Process-wide publish/subscribe hub. post pushes any object into one subject, and toObservable
 * hands subscribers only the events of a given class.
 */
package com.hd.fly.flashlight.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {
    /**
     * SerializedSubject serializes onNext calls that come from several threads. PublishSubject
     * delivers only the events posted after a subscriber joins.
     */
    private final Subject subject = new SerializedSubject<>(PublishSubject.create());
    private static volatile EventBus instance;

    public static EventBus getInstance() {
        EventBus eventBus = instance;
        // Double-checked locking on the volatile field. The second check inside the lock stops two
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (EventBus.class) {
                eventBus = instance;
                if (instance == null) {
                    eventBus = new EventBus();
                    instance = eventBus;
                }
            }
        }
        return eventBus;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public void post(Object o) {
        subject.onNext(o);
    }

}
