/*
 * Computes the first and last instants of a month counted back from the current one, formats that
 * month as year-month, and checks a year-month string against now, all in the default time zone.
 */
package com.sytadex.camera.utils

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CalendarUtils {

    private  fun getEndOfDay(date: Date): Timestamp {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(year, month, day, 23, 59, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return Timestamp(calendar.timeInMillis)
    }

    private fun getStartOfDay(date: Date): Timestamp {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(year, month, day, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return Timestamp(calendar.timeInMillis)
    }


    private fun getCurrentMonth(): Int {
        val date = Date()
        val mCal: Calendar = Calendar.getInstance()
        mCal.time = date
        // Returns a one-based month, which callers offset by their index.
        return mCal.get(Calendar.MONTH)+1
    }

    private fun getCurrentYear(): Int {
        val date = Date()
        val mCal: Calendar = Calendar.getInstance()
        mCal.time = date
        return mCal.get(Calendar.YEAR)
    }

    fun getBeginDayOfMonth(monthIndex: Int = 1): Date {
        val calendar = Calendar.getInstance()
        // Calendar.set takes a zero-based month, so monthIndex 1 gives the current month and 2 the
        // previous one; in January index 2 gives -1, which the lenient calendar rolls into the
        // prior December.
        calendar.set(getCurrentYear(), getCurrentMonth() - monthIndex, 1)
        return getStartOfDay(calendar.time)
    }

    fun formatMonth(monthIndex: Int = 1): String {
        val formatter = SimpleDateFormat("yyyy-MM")
        return formatter.format(getBeginDayOfMonth(monthIndex))
    }


    fun getEndDayOfMonth(monthIndex: Int = 1): Date {
        val calendar = Calendar.getInstance()
        calendar.set(getCurrentYear(), getCurrentMonth() - monthIndex, 1)
        // Day 1 was set first so that today's day number cannot overflow a shorter month; this
        // then yields, for example, 28 for a non-leap February.
        val day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.set(getCurrentYear(), getCurrentMonth() - monthIndex, day)
        return getEndOfDay(calendar.time)
    }

    fun isCurrentMonth(timeContent: String): Boolean {
        val formatter = SimpleDateFormat("yyyy-MM")
        // Throws ParseException unless the text starts with a year-month; reformatting makes a
        // month written as 3 compare equal to 03.
        val selectTime: Date = formatter.parse(timeContent)
        val selectDate = formatter.format(selectTime)
        val currentDate = formatter.format(Date())
        return selectDate == currentDate
    }
}
