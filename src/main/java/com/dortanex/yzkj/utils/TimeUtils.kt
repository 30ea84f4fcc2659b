/*
 * Converts between Date values, millisecond timestamps and date strings, and turns millisecond
 * durations into Chinese countdown text. All members live in the companion object and keep no
 * state. The duration formatters divide by the SECOND to DAY constants. The parse and format
 * helpers catch any exception, log it through AppUtil.debug and return an empty string or 0.
 */
package com.dortanex.yzkj.utils

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class TimeUtils {

    companion object {

        @JvmField val SECOND = 1000L
        @JvmField val MINUTE = 60 * SECOND
        @JvmField val HOUR = 60 * MINUTE
        @JvmField val DAY = 24 * HOUR

        fun getFormatTime(time: Date?): String {
            return try {
                DateFormat.format("yyyy-MM-dd", time).toString()
            } catch (e: Exception) {
                AppUtil.debug("getFormatTime", "excepiton:" + e)
                ""
            }
        }

        fun getFormatTimeHour(time: Date?): String {
            return try {
                DateFormat.format("yyyy-MM-dd HH", time).toString()
            } catch (e: Exception) {
                AppUtil.debug("getFormatTime", "excepiton:" + e)
                ""
            }
        }

        /**
         * 日期格式字符串转换成时间戳
         * @param time 字符串日期
         */
        fun dateToStamp(time: String): Long {
            return try {
                // A new SimpleDateFormat is made on each call and uses the default time zone, so
                // the same text gives different stamps in different zones. Text that does not
                // match the full date-time pattern yields 0.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                simpleDateFormat.parse(time).time
            } catch (e: Exception) {
                AppUtil.debug("dateToStamp", "excepiton:" + e)
                0
            }
        }

        fun dateToStamp1(time: String): Long {
            return try {
                // With a date-only pattern, the stamp is local midnight of that day.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                simpleDateFormat.parse(time).time
            } catch (e: Exception) {
                AppUtil.debug("dateToStamp", "excepiton:" + e)
                0
            }
        }

        /**
         * 时间戳转换成日期格式字符串
         * @param time 时间戳
         */
        fun stampToDate(time: Long): String {
            return try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                simpleDateFormat.format(Date(time))
            } catch (e: Exception) {
                AppUtil.debug("stampToDate", "excepiton:" + e)
                ""
            }
        }

        fun stampToDate1(time: Long): String {
            return try {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                simpleDateFormat.format(Date(time))
            } catch (e: Exception) {
                AppUtil.debug("stampToDate", "excepiton:" + e)
                ""
            }
        }

        fun getLeftTime(time: Long): String {
            val builder = StringBuilder()
            // Splits the milliseconds into whole days, the hours left after those days and the
            // minutes left after those hours; seconds are dropped. For 90,061,000 ms this gives
            // 1天1时1分后自动确认收货.
            val day = time / DAY
            val hour = (time % DAY) / HOUR
            val minute = ((time % DAY) % HOUR) / MINUTE

            if (time >= DAY) {
                builder.append("${day}天")
                builder.append("${hour}时")
                builder.append("${minute}分后自动确认收货")
            } else if (time >= HOUR) {
                builder.append("${hour}时")
                builder.append("${minute}分后自动确认收货")
            } else {
                // Under an hour the minute count is rounded up by adding 1, so 125,000 ms shows 3分
                // and even 0 ms shows 1分.
                builder.append("${time / MINUTE + 1}分后自动确认收货")
            }

            return builder.toString()
        }

        fun getDressLeftTime(time: Long): String {
            val builder = StringBuilder()
            val day = time / DAY
            val hour = (time % DAY) / HOUR
            val minute = ((time % DAY) % HOUR) / MINUTE

            // Only the largest unit reached is shown: 150,000 ms gives minute 2, plus 1, so 3分;
            // 500 ms gives 1秒.
            if (time >= DAY) {
                builder.append("${day}天")
            } else if (time >= HOUR) {
                builder.append("${hour}时")
            } else if (time >= MINUTE) {
                builder.append("${minute + 1}分")
            } else {
                builder.append("${time / SECOND + 1}秒")
            }

            return builder.toString()
        }

        fun getLiveTime(varTime: Long): String {
            // Zero or negative durations give an empty string, not 0秒.
            if (varTime <= 0) {
                return ""
            }
            val time = varTime.toInt()
            // 小时
            val hour = time / HOUR.toInt()
            // 分钟
            val minute = time / MINUTE.toInt() % 60
            // 秒
            val second = time / SECOND.toInt() % 60
            val builder = StringBuilder()

            // From one hour up, each field is padded to two digits. 3,725,000 ms gives hour 1,
            // minute 62 % 60 = 2 and second 3,725 % 60 = 5, so the text is 01小时02分05秒.
            if (hour > 0) {
                if (hour.toString().length > 1) {
                    builder.append(hour)
                } else {
                    builder.append("0")
                    builder.append(hour)
                }
                builder.append("小时")
                if (minute.toString().length > 1) {
                    builder.append(minute)
                } else {
                    builder.append("0")
                    builder.append(minute)
                }
                builder.append("分")
                if (second.toString().length > 1) {
                    builder.append(second)
                } else {
                    builder.append("0")
                    builder.append(second)
                }

                builder.append("秒")
            } else if (minute > 0) {
                if (minute.toString().length > 1) {
                    builder.append(minute)
                } else {
                    builder.append("0")
                    builder.append(minute)
                }
                builder.append("分")

                if (second.toString().length > 1) {
                    builder.append(second)
                } else {
                    builder.append("0")
                    builder.append(second)
                }

                builder.append("秒")
            } else {
                // Under a minute the seconds are not padded, so 45,000 ms gives 45秒.
                builder.append(second)
                builder.append("秒")
            }

            return builder.toString()
        }


    }
}
