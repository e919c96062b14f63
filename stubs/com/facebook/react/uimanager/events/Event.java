// Stands in for React Native 0.61's com.facebook.react.uimanager.events.Event (native bridge / JS
// engine can't run on the JVM).
package com.facebook.react.uimanager.events;

/** One event of the view with the given tag, sent to JS by dispatch. */
public abstract class Event<T extends Event> {
    private final int viewTag;

    protected Event(int viewTag) {
        this.viewTag = viewTag;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public abstract String getEventName();

    /** Events with the same name, view and key may be merged when this is true. */
    public boolean canCoalesce() {
        return true;
    }

    public short getCoalescingKey() {
        return 0;
    }

    public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
