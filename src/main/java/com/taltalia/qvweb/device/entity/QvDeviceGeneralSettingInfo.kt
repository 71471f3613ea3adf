/*
 * Holds a device's general settings (language, time, date formats, daylight saving, storage-full
 * behaviour, video standard, host name) as one record.
 */
package com.taltalia.qvweb.device.entity

/**
 * Every property is nullable and mutable, and several current values sit beside a matching
 * support* string.
 */
data class QvDeviceGeneralSettingInfo(
    var language: String?,
    var supportLanguages: String?,
    var isAutoSyncTime: Boolean?,
    var timeZone: String?,
    var dateTime: String?,
    var dateSplit: String?,
    var supportDateSplits: String?,
    var dateFormat: String?,
    var supportDateFormats: String?,
    var timeFormat: String?,
    var supportTimeFormats: String?,
    var dst: QvDeviceSummerTime?,
    var onStorageFull: String?,
    var deviceId: String?,
    var videoStandard: String?,
    var supportVideoStandards: String?,
    var hostName: String?,
    var isSupportHostName: Boolean?
)
