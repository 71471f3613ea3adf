package com.taltalia.ubell.publico.entity.eventBus;

/** EventBus message telling whether the network became usable again. */
public class MessageNetworkChange {
    private boolean enable;

    public MessageNetworkChange(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
