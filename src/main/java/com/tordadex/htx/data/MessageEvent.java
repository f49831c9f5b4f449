package com.tordadex.htx.data;

/**
 * EventBus message; subscribers branch on its EventType.
 */
public class MessageEvent {
    private final EventType eventType;

    public MessageEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }
}
