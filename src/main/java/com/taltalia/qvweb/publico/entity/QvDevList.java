/*
 * Holds a result code, a device count and a list of QvDevice. devCount is set on its own and is
 * never derived from the list, so the two can disagree.
 */
package com.taltalia.qvweb.publico.entity;

import com.taltalia.publico.entity.QvDevice;

import java.util.List;

public class QvDevList {
    private int result;
    private int devCount;
    private List<QvDevice> list;

    public QvDevList() {
    }

    public QvDevList(int result, int devCount, List<QvDevice> list) {
        this.result = result;
        this.devCount = devCount;
        this.list = list;
    }

    public int getDevCount() {
        return devCount;
    }

    public void setDevCount(int devCount) {
        this.devCount = devCount;
    }

    /**
     * Returns null when the no-argument constructor was used and setList was never called.
     */
    public List<QvDevice> getList() {
        return list;
    }

    public void setList(List<QvDevice> list) {
        this.list = list;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
