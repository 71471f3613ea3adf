/*
 * Plain entity for one lock: an int id, a name and a nested Time with min, max and current values.
 * Setters store values unchecked, so nothing keeps current between min and max. toString prints
 * each field, including the nested Time through its own toString.
 */
package com.taltalia.qvweb.device.entity;

/**
 * 门锁信息：编号、名称及开锁时长（当前值与可设范围）
 */
public class QvDeviceLockInfo {

    private int id;
    private String name;
    /**
     * Null until set; toString then prints time=null, since string concatenation turns a null
     * reference into the text null.
     */
    private Time time;

    public QvDeviceLockInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Time getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "QvDeviceLockInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", time=" + time +
                '}';
    }

    public static class Time {
        /**
         * Doubles, so fractional values are kept; all three read 0.0 until set.
         */
        private double min;
        private double max;
        private double current;

        public Time() {
        }

        public double getCurrent() {
            return current;
        }

        public double getMax() {
            return max;
        }

        public double getMin() {
            return min;
        }

        public void setCurrent(double current) {
            this.current = current;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public void setMin(double min) {
            this.min = min;
        }

        @Override
        public String toString() {
            return "Time{" +
                    "min=" + min +
                    ", max=" + max +
                    ", current=" + current +
                    '}';
        }
    }
}
