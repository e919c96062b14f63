/*
 * Registers the owner object, not this observer, with the default EventBus, so the owner must
 * declare subscriber methods.
 */
package com.cmcm.health.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Ties a registration to owner's lifecycle: register on ON_CREATE, unregister on ON_DESTROY.
 */
public final class EventBusLifecycleObserver implements LifecycleObserver {
    /**
     * Assign this before the lifecycle reaches ON_CREATE, because both callbacks read it when they
     * fire.
     */
    public LifecycleOwner owner;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        EventBus.getDefault().register(this.owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        EventBus.getDefault().unregister(this.owner);
    }
}
