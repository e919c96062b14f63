/*
 * Wraps a load progress payload as a React Native UI event for one view tag. dispatch later sends
 * the map to the JS emitter under that tag.
 */
package app.react.event

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Emits "topLoadingProgress" with eventData. getEventName() must match the name passed to
 * receiveEvent.
 */
class LoadingProgressEvent(viewTag: Int, private val eventData: WritableMap) :
    Event<LoadingProgressEvent>(viewTag) {
    override fun getEventName(): String {
        return "topLoadingProgress"
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    /**
     * Progress updates are not merged, so JS gets every queued value, not just the latest one.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topLoadingProgress", eventData)
    }
}
