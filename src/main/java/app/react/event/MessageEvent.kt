package app.react.event

import b.l.o.m.c.c_2
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter

/**
 * Emits "topMessage" with eventData. The name from c() must match the one passed to receiveEvent.
 */
class MessageEvent(viewTag: Int, private val eventData: WritableMap) :
    c_2<MessageEvent>(viewTag) {
    override fun c(): String {
        return "topMessage"
    }

    override fun b(): Short {
        return 0
    }

    override fun a(): Boolean {
        return false
    }

    override fun a(rctEventEmitter: RCTEventEmitter) {
        rctEventEmitter.receiveEvent(c, "topMessage", eventData)
    }
}
