/*
 * RxJava Action1 callback that passes each Boolean to handleResult. It keeps the
 * PhoneAndSmsService it was created for.
 */
package com.hd.fly.flashlight.service;

import rx.functions.Action1;

class BooleanIgnoreListener implements Action1<Boolean> {
    final PhoneAndSmsService service;

    BooleanIgnoreListener(PhoneAndSmsService service) {
        this.service = service;
    }

    public void handleResult(Boolean result) {
        // Unboxing means a null result throws NullPointerException.
        if (result) {
        }
    }

    @Override
    public void call(Boolean result) {
        handleResult(result);
    }
}
