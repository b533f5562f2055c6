/*
 * Event object posted on EventBus: type selects the meaning, and arg, message and data carry the
 * payload.
 */
package com.syronex.android.base;

/**
 * 消息
 */
public class MessageEvent {
    public int type;
    public int arg;
    public String message;
    public Object data;

    /**
     * Leaves arg at 0; each constructor sets only its listed fields, leaving the rest at 0 or
     * null, so handlers should check type before reading a field.
     */
    public MessageEvent(int type, String message, Object data) {
        this.type = type;
        this.data = data;
        this.message = message;
    }

    public MessageEvent(int type, int arg) {
        this.type = type;
        this.arg = arg;
    }

    public MessageEvent(int type, int arg, Object data) {
        this.type = type;
        this.arg = arg;
        this.data = data;
    }

    public MessageEvent(int type, int arg, String message) {
        this.type = type;
        this.arg = arg;
        this.message = message;
    }

    public MessageEvent(int type, int arg, String message, Object data) {
        this.type = type;
        this.arg = arg;
        this.message = message;
        this.data = data;
    }
}
