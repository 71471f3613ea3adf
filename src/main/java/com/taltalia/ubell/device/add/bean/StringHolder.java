/*
 * A mutable box for one String, which is null until setValue is called.
 */
package com.taltalia.ubell.device.add.bean;

public class StringHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
