/*
 * Wraps a finished load payload as a React Native UI event for one view tag. dispatch later passes
 * the map unchanged to the JS emitter under that tag.
 */
package app.react.event

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Emits "topLoadingFinish" with eventData. getEventName() must match the name passed to
 * receiveEvent.
 */
class LoadingFinishEvent(viewTag: Int, private val eventData: WritableMap) :
    Event<LoadingFinishEvent>(viewTag) {
    override fun getEventName(): String {
        return "topLoadingFinish"
    }

    override fun getCoalescingKey(): Short {
        return 0
    }

    /**
     * No coalescing, so two finish events queued for one view are both delivered.
     */
    override fun canCoalesce(): Boolean {
        return false
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(viewTag, "topLoadingFinish", eventData)
    }
}
