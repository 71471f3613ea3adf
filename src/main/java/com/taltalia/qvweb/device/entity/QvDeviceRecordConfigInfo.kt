/*
 * Describes one device channel's recording setup as mutable data: which stream is recorded, the
 * control mode and a weekly schedule of typed time spans. Every field is nullable, so callers must
 * handle absent values.
 */
package com.taltalia.qvweb.device.entity

data class QvDeviceRecordConfigInfo(
    var channelNo: Int?,
    // all, main, sub
    var recordStream: String?,
    var prerecord: Int?,
    var redundancy: Boolean?,
    var packetLength: Int?,
    // schedule, manual, stop
    var recordControl: String?,
    var recordSchedule: QvRecordSchedule?
) {
    /**
     * Allowed string values for recordStream, recordControl and the schedule entry type; nothing
     * in these classes enforces them.
     */
    companion object {
        const val RECORD_STREAM_ALL = "all"
        const val RECORD_STREAM_MAIN = "main"
        const val RECORD_STREAM_SUB = "sub"

        const val RECORD_TYPE_STANDARD = "standard"
        const val RECORD_TYPE_ALARM = "alarm"
        const val RECORD_TYPE_MD = "md"

        const val RECORD_CONTROL_SCHEDULE = "schedule"
        const val RECORD_CONTROL_MANUAL = "manual"
        const val RECORD_CONTROL_STOP = "stop"
    }

    /**
     * One nullable list per weekday; each list holds that day's time spans.
     */
    data class QvRecordSchedule(
        var sundayScheduleList: List<QvScheduleTimeInfo>?,
        var mondayScheduleList: List<QvScheduleTimeInfo>?,
        var tuesdayScheduleList: List<QvScheduleTimeInfo>?,
        var wednesdayScheduleList: List<QvScheduleTimeInfo>?,
        var thursdayScheduleList: List<QvScheduleTimeInfo>?,
        var fridayScheduleList: List<QvScheduleTimeInfo>?,
        var saturdayScheduleList: List<QvScheduleTimeInfo>?
    )

    data class QvScheduleTimeInfo(
        // standard, alarm, md
        var type: String?,
        var start: String?,
        var end: String?
    )
}
