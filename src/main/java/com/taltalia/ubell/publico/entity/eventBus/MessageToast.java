package com.taltalia.ubell.publico.entity.eventBus;

/** EventBus message asking the app to show a toast text. */
public class MessageToast {
    private String info;

    public MessageToast(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "MessageToast{info='" + info + "'}";
    }
}
