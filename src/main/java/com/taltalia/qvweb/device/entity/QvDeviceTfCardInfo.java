/*
 * Describes memory card state: overall total and free amounts, a formatting flag, and a list of
 * per-card entries. Each entry holds an existence flag, an id, a status code, a capacity and free
 * space. Everything is plain storage set and read through accessors, with the status codes
 * declared at the top.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceTfCardInfo {

    /**
     * Values for Info.status, with -1 for an unknown state; a status outside this set is stored as
     * is, since nothing checks it.
     */
    public static final int UN_KNOW = -1;
    public static final int NOT_FORMATTED = 1;          // 卡未格式化
    public static final int ERROR = 2;                  // 卡错误
    public static final int SLEEP = 3;                  // 卡休眠
    public static final int NORMAL = 4;                 // 卡正常
    public static final int NO_DISK = 5;                // 不存在卡

    private int totalSum;   // 空间总大小
    private int freeSum;    // 可用空间
    /**
     * Has no initializer, so it is null until setInfoList runs, and toString then prints null for
     * it.
     */
    private List<Info> infoList;
    /**
     * Its accessors are named isFormatting and setFormatting, following the JavaBean boolean
     * pattern rather than the field name.
     */
    private boolean isFormatting;

    public int getFreeSum() {
        return freeSum;
    }

    public List<Info> getInfoList() {
        return infoList;
    }

    public int getTotalSum() {
        return totalSum;
    }

    public boolean isFormatting() {
        return isFormatting;
    }

    public void setFormatting(boolean formatting) {
        isFormatting = formatting;
    }

    public void setFreeSum(int freeSum) {
        this.freeSum = freeSum;
    }

    public void setInfoList(List<Info> infoList) {
        this.infoList = infoList;
    }

    public void setTotalSum(int totalSum) {
        this.totalSum = totalSum;
    }

    @Override
    public String toString() {
        return "QvDeviceTfCardInfo{" +
                "totalSum=" + totalSum +
                ", freeSum=" + freeSum +
                ", infoList=" + infoList +
                ", isFormatting=" + isFormatting +
                '}';
    }

    // 卡信息
    public static class Info {
        private boolean isExist;
        private int id;             // id标识卡号
        private int status;         // 卡的状态
        private int total;          // 容量
        private int free;           // 剩余空间

        /**
         * The only constructor, so every Info must be built with all five values; there is no
         * no-argument form.
         */
        public Info(boolean isExist, int id, int status, int total, int free) {
            this.isExist = isExist;
            this.id = id;
            this.status = status;
            this.total = total;
            this.free = free;
        }

        public int getFree() {
            return free;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal() {
            return total;
        }

        public boolean isExist() {
            return isExist;
        }

        public void setExist(boolean exist) {
            isExist = exist;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "isExist=" + isExist +
                    ", id=" + id +
                    ", status=" + status +
                    ", total=" + total +
                    ", free=" + free +
                    '}';
        }
    }
}
