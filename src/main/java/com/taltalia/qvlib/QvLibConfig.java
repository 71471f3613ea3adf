/*
 * Mutable static switches: saving Wi-Fi info during provisioning, and using the newer Wi-Fi scan
 * interface.
 */
package com.taltalia.qvlib;

public class QvLibConfig {

    /**
     * 配网时是否保存wifi到本地，默认不保存
     */
    public static boolean saveWifiInfo = false;
    // 是否使用新的wifi扫描接口
    public static boolean useNewWifiSearch = false;
}
