/*
 * Holds a single QvResetInfo value, which stays null until setResetCode is called.
 */
package com.taltalia.publico.entity;

import com.taltalia.publico.QvResetInfo;

public class QvSetWifiRetInfo {
    private QvResetInfo resetCode;

    public QvResetInfo getResetCode() {
        return resetCode;
    }

    public void setResetCode(QvResetInfo resetCode) {
        this.resetCode = resetCode;
    }
}
