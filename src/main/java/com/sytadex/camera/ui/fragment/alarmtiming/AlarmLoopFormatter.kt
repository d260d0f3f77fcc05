/*
 * Turns an Int whose decimal digits flag the days Sunday to Saturday into a Chinese repeat label;
 * a sample entry point prints the result for 1111.
 */
package com.sytadex.camera.ui.fragment.alarmtiming

/**
 * 每一位数字代表一天（从周日到周六），不足 7 位时在前面补 0
 */
fun Int.formatRepeatDays(): String {

    // Zero has no digits for the loop below to split, so it gets the one-time label right away.
    if (this == 0) return "仅限一次"

    val list = mutableListOf<Int>()

    var remaining = this
    while (remaining != 0) {
        val digit = remaining % 10
        list.add(0, digit)
        remaining /= 10
    }

    // Leading zeros are padded so that index 0 is always Sunday; for example, 1111 becomes
    // 0,0,0,1,1,1,1, which gives Wednesday to Saturday.
    for (i in 0 until 7 - list.size) {
        list.add(0, 0)
    }

    val sb = StringBuilder()
    for ((index, value) in list.withIndex()) {
        val dayName = when (index) {
            0 -> if (value == 1) "周日," else ""
            1 -> if (value == 1) "周一," else ""
            2 -> if (value == 1) "周二," else ""
            3 -> if (value == 1) "周三," else ""
            4 -> if (value == 1) "周四," else ""
            5 -> if (value == 1) "周五," else ""
            6 -> if (value == 1) "周六," else ""
            else -> ""
        }
        sb.append(dayName)
    }

    // This removes the comma that follows the last day appended.
    val days = sb.toString().substring(0, sb.toString().length - 1)

    return if (days == "周日,周一,周二,周三,周四,周五,周六") {
        "每天"
    } else {
        days
    }
}

fun printRepeatDaysSample() {
    println(1111.formatRepeatDays())
}

fun main(args: Array<String>) {
    printRepeatDaysSample()
}
