/*
 * Describes a set of locks, each with an id, a name and a time setting given as a minimum, a
 * maximum and a current value.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

/**
 * 门锁信息（get.lock.status 的应答内容，也是 set.lock.status 的请求内容）
 */
public class GetLockInfoContent {

    /**
     * The getter returns this same list object, so changes made to the returned list show up in
     * this content.
     */
    private List<LockBean> lock;

    public List<LockBean> getLock() {
        return lock;
    }

    public void setLock(List<LockBean> lock) {
        this.lock = lock;
    }

    public static class LockBean {

        private Integer id;
        private String name;
        private TimeBean time;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public TimeBean getTime() {
            return time;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        /**
         * All three numbers are boxed Doubles, so any of them may be null when not set; nothing
         * here checks that value lies between min and max.
         */
        public static class TimeBean {

            private Double min;
            private Double max;
            private Double value;

            public Double getMax() {
                return max;
            }

            public Double getMin() {
                return min;
            }

            public Double getValue() {
                return value;
            }

            public void setMax(Double max) {
                this.max = max;
            }

            public void setMin(Double min) {
                this.min = min;
            }

            public void setValue(Double value) {
                this.value = value;
            }
        }
    }
}
