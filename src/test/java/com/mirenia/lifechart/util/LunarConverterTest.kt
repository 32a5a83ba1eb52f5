/*
 * Checks LunarConverter, built from the app's own lunar_data.json asset, against ICU's
 * ChineseCalendar every fifth day from 1900-01-31 up to the end of November 2100. Each check
 * compares year, month, day and the leap flag. Fixed dates then pin a leap month, the month after
 * it, a new year and a year end, each with its year name and animal.
 */
package com.mirenia.lifechart.util

import com.google.gson.Gson
import com.ibm.icu.util.ChineseCalendar
import com.ibm.icu.util.GregorianCalendar
import com.ibm.icu.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File
import java.time.LocalDate

class LunarConverterTest {
    /**
     * The path is relative, so it resolves only when the test runs from the module directory.
     */
    private val converter = LunarConverter(
        Gson().fromJson(File("src/main/assets/lunar_data.json").readText(), LunarData::class.java)
    )

    @Test
    fun matchesIcuChineseCalendarAcrossTheTable() {
        // The Gregorian date and ChineseCalendar share one zone, so the instant built below falls
        // on that same day in both.
        val utc = TimeZone.getTimeZone("UTC")
        val chinese = ChineseCalendar(utc)
        var date = LocalDate.of(1900, 1, 31)
        while (date.year <= 2100 && !(date.year == 2100 && date.monthValue == 12)) {
            // clear() zeroes the time fields, giving midnight, and Calendar months are zero-based,
            // hence the −1.
            val g = GregorianCalendar(utc).apply { clear(); set(date.year, date.monthValue - 1, date.dayOfMonth) }
            chinese.timeInMillis = g.timeInMillis
            val lunar = converter.solarToLunar(date.year, date.monthValue, date.dayOfMonth)
            val expected = listOf(
                chinese.get(ChineseCalendar.EXTENDED_YEAR), chinese.get(ChineseCalendar.MONTH) + 1,
                chinese.get(ChineseCalendar.DATE), chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1
            )
            // The date is the failure message, so a mismatch names the day that broke.
            assertEquals("$date", expected, listOf(lunar.year, lunar.month, lunar.day, lunar.isLeapMonth))
            // Every lunar month has at least 29 days, so five-day steps land in each one while
            // keeping the run short.
            date = date.plusDays(5)
        }
    }

    @Test
    fun leapMonthYearNamesAndAnimals() {
        // 2023 has a leap second month, which begins on 2023-03-22 and is followed by the third.
        assertEquals(LunarDate(2023, 2, 1, "癸卯", "兔", true), converter.solarToLunar(2023, 3, 22))
        // The month after the leap month has the plain number 3 and isLeapMonth false.
        assertEquals(LunarDate(2023, 3, 1, "癸卯", "兔", false), converter.solarToLunar(2023, 4, 20))
        // 1984-02-02 is a new-year day, so the result is month 1, day 1.
        assertEquals(LunarDate(1984, 1, 1, "甲子", "鼠", false), converter.solarToLunar(1984, 2, 2))
        // The last days of a lunar year still belong to it.
        assertEquals(LunarDate(2023, 12, 30, "癸卯", "兔", false), converter.solarToLunar(2024, 2, 9))
    }
}
