// Stand-in for the Easemob SDK's EMNotifierEvent: what the chat replacement tells its listeners
// (a new message has arrived; the data is the EMMessage).
package com.easemob.chat;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventDeliveryAck, EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
