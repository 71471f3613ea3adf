/*
 * Holds a device's current binding count, its limit, an upper-limit flag and weak-bind support;
 * isUpperLimit is stored as given and not derived from current and limits.
 */
package com.taltalia.publico.entity;

public class QvDeviceBindInfo {
    private boolean isUpperLimit;
    private int current;
    private int limits;

    /**
     * Boxed so it can be null, which is what the no-argument constructor leaves. Unboxing a null
     * getSupportWeakBind result in a condition throws NullPointerException.
     */
    private Boolean isSupportWeakBind;

    public QvDeviceBindInfo(boolean isUpperLimit, int current, int limits, Boolean isSupportWeakBind) {
        this.isUpperLimit = isUpperLimit;
        this.current = current;
        this.limits = limits;
        this.isSupportWeakBind = isSupportWeakBind;
    }

    public QvDeviceBindInfo() {
    }

    public int getCurrent() {
        return current;
    }

    public int getLimits() {
        return limits;
    }

    public Boolean getSupportWeakBind() {
        return isSupportWeakBind;
    }

    public boolean isUpperLimit() {
        return isUpperLimit;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public void setSupportWeakBind(Boolean supportWeakBind) {
        isSupportWeakBind = supportWeakBind;
    }

    public void setUpperLimit(boolean upperLimit) {
        isUpperLimit = upperLimit;
    }
}
