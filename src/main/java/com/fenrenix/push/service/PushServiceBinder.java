package com.fenrenix.push.service;

import android.os.Binder;

/**
 * 绑定类
 */
public final class PushServiceBinder extends Binder {
    final PushService service;

    public PushServiceBinder(PushService service) {
        this.service = service;
    }

}
