package com.taltalia.ubell.publico.entity.eventBus;

/** EventBus message telling that the device with this uid was changed. */
public class MessageDeviceChangeEvent {
    private String uid;

    public MessageDeviceChangeEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
