/*
 * Pins LifeChartCalculator's arithmetic with hand-worked cases. processNumber reduces a number by
 * repeated digit sums and flags when 11 is passed through. calculateChartWithMeta lays out 11 rows
 * of 7 columns: even rows hold an input or total as digits plus its reduced value, and odd rows
 * bridge them. calculateAge counts the birth year as age one.
 */
package com.mirenia.lifechart.util

import com.mirenia.lifechart.util.LifeChartCalculator.ProcessResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LifeChartCalculatorTest {
    @Test
    fun digitSumsReduceAndElevenTurnsRed() {
        assertEquals(ProcessResult(7, false), LifeChartCalculator.processNumber(7))
        // 29 sums to 11 before reaching 1, so it is red. 19 goes 10 then 1 without touching 11, so
        // it is not red.
        assertEquals(ProcessResult(1, true), LifeChartCalculator.processNumber(11))
        assertEquals(ProcessResult(1, true), LifeChartCalculator.processNumber(29))
        assertEquals(ProcessResult(1, false), LifeChartCalculator.processNumber(19))
        assertEquals(ProcessResult(9, false), LifeChartCalculator.processNumber(99))
    }

    @Test
    fun chartRowsAndBridgingCells() {
        // age 35, month 8, day 12, hour 5: totals 55 and 60.
        val data = LifeChartCalculator.calculateChartWithMeta(35, 8, 12, 5)
        // Even rows are age, month, day, total, hour and total, with digits in columns 0–2 and the
        // reduced value in column 4. Each odd row's column 3 is the reduced sum of the column 2
        // digits above and below it. The totals are 35 + 8 + 12 = 55 and 55 + 5 = 60.
        val expected = listOf(
            listOf("", "3", "5", "", "8"),
            listOf("", "", "", "4", ""),     // 5 + 8 = 13 -> 4
            listOf("", "", "8", "", "8"),
            listOf("", "", "", "1", ""),     // 8 + 2 = 10 -> 1
            listOf("", "1", "2", "", "3"),
            listOf("", "", "", "7", ""),     // 2 + 5
            listOf("", "5", "5", "", "1"),   // 55 -> 10 -> 1
            listOf("", "", "", "1", ""),     // 5 + 5 = 10 -> 1
            listOf("", "", "5", "", "5"),
            listOf("", "", "", "5", ""),     // 5 + 0
            listOf("", "6", "0", "", "6")
        ).map { it + listOf("", "") }
        assertEquals(expected, data.chart)
        // No 11 arises anywhere, so there are no red cells.
        assertEquals(emptyList<List<Int>>(), data.redPositions)
    }

    @Test
    fun specialTotalsAndElevens() {
        // age 90 + month 10 + day 10 = 110: a red 1; plus hour 1 = 111 reduced to 3.
        val d110 = LifeChartCalculator.calculateChartWithMeta(90, 10, 10, 1)
        assertEquals("1", d110.chart[6][4])
        // Red positions are [row, column] pairs.
        assertTrue(listOf(6, 4) in d110.redPositions)
        // 105 keeps only its ones digit.
        val d105 = LifeChartCalculator.calculateChartWithMeta(90, 10, 5, 0)
        // The three digits fill columns 0 to 2, so column 0 holds a hundreds digit.
        assertEquals(listOf("1", "0", "5", "", "5", "", ""), d105.chart[6])
        // An age, month, day or hour of exactly 11 is a red 1.
        val d11 = LifeChartCalculator.calculateChartWithMeta(11, 11, 11, 11)
        // Rows 0, 2, 4 and 8 are the age, month, day and hour rows.
        listOf(0, 2, 4, 8).forEach { r ->
            assertEquals("1", d11.chart[r][4])
            assertTrue(listOf(r, 4) in d11.redPositions)
        }
    }

    @Test
    fun ageCountsTheBirthYearAsOne() {
        assertEquals(10, LifeChartCalculator.calculateAge(2000, 2009))
        // A current year before the birth year still gives 1, while 2009 − 2000 + 1 gives 10.
        assertEquals(1, LifeChartCalculator.calculateAge(2000, 1990))
    }
}
