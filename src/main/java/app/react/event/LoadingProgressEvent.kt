package app.react.event

import b.l.o.m.c.c_2
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Emits "topLoadingProgress" with eventData. The name returned by c() must match the one passed to
 * receiveEvent.
 */
class LoadingProgressEvent(viewTag: Int, private val eventData: WritableMap) :
    c_2<LoadingProgressEvent>(viewTag) {
    override fun c(): String {
        return "topLoadingProgress"
    }

    override fun b(): Short {
        return 0
    }

    override fun a(): Boolean {
        return false
    }

    override fun a(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(c, "topLoadingProgress", eventData)
    }
}
