/*
 * Converts a Gregorian date to a lunar date by counting days from 1900-01-31, taken as lunar new
 * year 1900. It then subtracts whole lunar years and then months, reading their lengths from the
 * per-year integers in LunarData.lunars at index year−1900. The day offset that remains gives the
 * lunar day, and the year also gets its gan-zhi pair and animal from the same LunarData.
 */
package com.mirenia.lifechart.util

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * 农历转换器（纯数据驱动）
 */
class LunarConverter(private val lunarData: LunarData) {

    fun solarToLunar(year: Int, month: Int, day: Int): LunarDate {
        val targetDate = LocalDate.of(year, month, day)
        // 农历1900年正月初一对应公历1900年1月31日
        val baseDate = LocalDate.of(1900, 1, 31)

        val daysDiff = ChronoUnit.DAYS.between(baseDate, targetDate).toInt()

        var days = daysDiff
        var lunarYear = 1900

        // Removes whole lunar years until the remaining offset fits inside one; days is then a
        // zero-based offset within lunarYear.
        for (i in 1900..2100) {
            val daysInYear = daysOfYear(i)
            if (days < daysInYear) {
                lunarYear = i
                break
            }
            days -= daysInYear
        }

        val leapMonth = leapMonthOf(lunarYear)
        var lunarMonth = 1
        var isLeapMonth = false
        var monthFound = false

        // Allows 13 passes because a year with a leap month has 13 months, the leap month
        // following its regular month; with leapMonth 4, i=5 is leap month 4 and i=6 is month 5.
        for (i in 1..13) {
            val daysInMonth = when {
                leapMonth > 0 && i == leapMonth + 1 && !isLeapMonth -> {
                    isLeapMonth = true
                    lunarMonth = leapMonth
                    leapDaysOf(lunarYear)
                }
                else -> {
                    lunarMonth = if (leapMonth > 0 && i > leapMonth + 1) i - 1 else i
                    lunarDays(lunarYear, lunarMonth)
                }
            }
            if (days < daysInMonth) {
                monthFound = true
                break
            }
            days -= daysInMonth
            // Clears the flag only after the leap month is fully passed, so a date inside it still
            // reports isLeapMonth as true.
            if (isLeapMonth && i == leapMonth + 1) {
                isLeapMonth = false
            }
        }
        // 未落入任何月份时回退为正月
        if (!monthFound) lunarMonth = 1

        // Turns the zero-based offset into a 1-based day of the month.
        val lunarDay = days + 1
        val ganZhiYear = ganZhiYear(lunarYear)
        val zodiac = getAnimal(lunarYear)

        return LunarDate(lunarYear, lunarMonth, lunarDay, ganZhiYear, zodiac, isLeapMonth)
    }

    private fun daysOfYear(year: Int): Int {
        val lunarYear = lunarData.lunars[year - 1900]
        var days = 29 * 12  // 基础：12个月各29天 = 348，大月再各加1天
        var i = 0x8000
        // Tests bits 0x8000 down to 0x10, one per regular month, and each set bit adds a 30th day
        // to that month.
        while (i > 0x8) {
            if (lunarYear and i != 0) days++
            i = i shr 1
        }
        return days + leapDaysOf(year)
    }

    private fun leapMonthOf(year: Int): Int {
        // The low four bits give the leap month number, where 0 means the year has none.
        return lunarData.lunars[year - 1900] and 0xf
    }

    private fun leapDaysOf(year: Int): Int {
        if (leapMonthOf(year) == 0) return 0
        // Bit 0x10000 decides whether the leap month has 30 or 29 days.
        return if (lunarData.lunars[year - 1900] and 0x10000 != 0) 30 else 29
    }

    private fun lunarDays(year: Int, month: Int): Int {
        if (month < 1 || month > 12) return -1
        // Month 1 maps to bit 0x8000 and month 12 to bit 0x10, the same bits daysOfYear counts.
        return if (lunarData.lunars[year - 1900] and (0x10000 shr month) != 0) 30 else 29
    }

    private fun ganZhiYear(lunarYear: Int): String {
        // The offset of 4 makes years ending in 4 start both cycles at index 0; 2024 gives indexes
        // 0 and 4.
        val ganIndex = (lunarYear - 4) % 10
        val zhiIndex = (lunarYear - 4) % 12
        return "${lunarData.gan[ganIndex]}${lunarData.zhi[zhiIndex]}"
    }

    private fun getAnimal(year: Int): String {
        return lunarData.animals[(year - 4) % 12]
    }
}
