package com.cmcm.health.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import g.c.a.d_2;

/**
 * Ties a registration to owner's lifecycle: b on ON_CREATE, c on ON_DESTROY.
 */
public final class EventBusHelper$1 implements LifecycleObserver {
    /**
     * Must be set before ON_CREATE arrives, or null is passed.
     */
    public LifecycleOwner owner;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        d_2.a().b(this.owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        d_2.a().c(this.owner);
    }
}
