/*
 * Builds an 11-row by 7-column grid of digit strings from an age, month, day and birth hour, plus
 * the list of cells to show in red. Even rows hold a number's digits in columns 0–2 and its
 * reduced digit sum in column 4. Each odd row holds, in column 3, the reduced sum of the ones
 * digits of the rows above and below it. Rows 6 and 10 carry the running totals age+month+day and
 * that total plus the birth hour. processNumber does every reduction and turns a sum that reaches
 * 11 into a red 1, while splitDigits supplies the digits.
 */
package com.mirenia.lifechart.util

import com.mirenia.lifechart.model.ChartData

/**
 * 人生计数本排盘
 */
object LifeChartCalculator {

    /**
     * Digit triple from splitDigits; hundreds keeps everything above the last two digits.
     */
    private data class Digits(val hundreds: Int, val tens: Int, val ones: Int)
    /**
     * For a non-negative input, value is 0–9; isRed is true only when the reduction passed through
     * 11, and value is then 1.
     */
    data class ProcessResult(val value: Int, val isRed: Boolean)

    /**
     * Repeats the digit sum until the value is at most 9, stopping early with a red 1 if any step
     * gives 11; 29 → 11 gives red 1, 19 → 10 → 1 gives a plain 1, and 0–9 pass through unchanged.
     */
    fun processNumber(sum: Int): ProcessResult {
        if (sum <= 9) return ProcessResult(sum, isRed = false)
        if (sum == 11) return ProcessResult(1, isRed = true)
        var remaining = sum
        while (remaining > 9 && remaining != 11) {
            // Sums the decimal digits by turning each character into its digit value.
            remaining = remaining.toString().map { it - '0' }.sum()
            if (remaining == 11) return ProcessResult(1, isRed = true)
        }
        return ProcessResult(remaining, isRed = false)
    }

    /**
     * Expects a non-negative number; 125 gives (1, 2, 5), 7 gives (0, 0, 7) and 1234 gives (12, 3,
     * 4).
     */
    private fun splitDigits(num: Int): Digits {
        val hundreds = num / 100
        val tens = (num % 100) / 10
        val ones = num % 10
        return Digits(hundreds, tens, ones)
    }

    fun calculateChartWithMeta(age: Int, month: Int, day: Int, birthHour: Int): ChartData {
        // Cells that are never assigned stay as empty strings.
        val chart = MutableList(11) { MutableList(7) { "" } }
        // Each entry is a [row, column] pair pointing into chart.
        val redPositions = mutableListOf<List<Int>>()

        val ageDigits = splitDigits(age)
        val monthDigits = splitDigits(month)
        val dayDigits = splitDigits(day)
        val hourDigits = splitDigits(birthHour)

        // ========== 第一部分：年龄（列0-2，总和列4） ==========
        chart[0][0] = if (ageDigits.hundreds > 0) ageDigits.hundreds.toString() else ""
        // Tens are shown whenever a hundreds digit exists, so 105 shows "1","0","5" while 7 shows
        // "","","7".
        chart[0][1] = if (ageDigits.tens > 0 || ageDigits.hundreds > 0) ageDigits.tens.toString() else ""
        chart[0][2] = ageDigits.ones.toString()

        // A digit sum of 11 gives 2, so an input that is itself 11 needs this branch to produce
        // the red 1; the month, day and hour rows repeat the same case.
        if (age == 11) {
            chart[0][4] = "1"
            redPositions.add(listOf(0, 4))
        } else {
            // For age 38, 3+8=11 gives a red 1 in row 0, column 4.
            val sum1Value = (if (ageDigits.hundreds > 0) ageDigits.hundreds else 0) +
                    (if (ageDigits.tens > 0) ageDigits.tens else 0) + ageDigits.ones
            val processed = processNumber(sum1Value)
            chart[0][4] = processed.value.toString()
            if (processed.isRed) redPositions.add(listOf(0, 4))
        }

        // For age 38 and month 5, 8+5=13 reduces to 4 in row 1, column 3.
        val sum2 = ageDigits.ones + monthDigits.ones
        val processedSum2 = processNumber(sum2)
        chart[1][3] = processedSum2.value.toString()
        if (processedSum2.isRed) redPositions.add(listOf(1, 3))

        // ========== 第二部分：月份（列1-2，总和列4） ==========
        chart[2][1] = if (monthDigits.tens > 0) monthDigits.tens.toString() else ""
        chart[2][2] = monthDigits.ones.toString()

        if (month == 11) {
            chart[2][4] = "1"
            redPositions.add(listOf(2, 4))
        } else {
            val sum3Value = (if (monthDigits.tens > 0) monthDigits.tens else 0) + monthDigits.ones
            val processed = processNumber(sum3Value)
            chart[2][4] = processed.value.toString()
            if (processed.isRed) redPositions.add(listOf(2, 4))
        }

        val sum4 = monthDigits.ones + dayDigits.ones
        val processedSum4 = processNumber(sum4)
        chart[3][3] = processedSum4.value.toString()
        if (processedSum4.isRed) redPositions.add(listOf(3, 3))

        // ========== 第三部分：日子（列1-2，总和列4） ==========
        chart[4][1] = if (dayDigits.tens > 0) dayDigits.tens.toString() else ""
        chart[4][2] = dayDigits.ones.toString()

        if (day == 11) {
            chart[4][4] = "1"
            redPositions.add(listOf(4, 4))
        } else {
            val sum5Value = (if (dayDigits.tens > 0) dayDigits.tens else 0) + dayDigits.ones
            val processed = processNumber(sum5Value)
            chart[4][4] = processed.value.toString()
            if (processed.isRed) redPositions.add(listOf(4, 4))
        }

        // Uses the whole values, not their digits; for 38, 5 and 20 the total is 63, which splits
        // into row 6.
        val totalSumNoHour = age + month + day
        val totalDigits = splitDigits(totalSumNoHour)

        // Links the day row above to the total row below, using only their ones digits.
        val sum6 = dayDigits.ones + totalDigits.ones
        val processedSum6 = processNumber(sum6)
        chart[5][3] = processedSum6.value.toString()
        if (processedSum6.isRed) redPositions.add(listOf(5, 3))

        // ========== 第四部分：总和1（列0-2，列4） ==========
        chart[6][0] = if (totalDigits.hundreds > 0) totalDigits.hundreds.toString() else ""
        chart[6][1] = if (totalDigits.tens > 0 || totalDigits.hundreds > 0) totalDigits.tens.toString() else ""
        chart[6][2] = totalDigits.ones.toString()

        // 右半部分的合计：
        // - 11 → 特殊规则：单个"1"，标红
        // - 101-109 → 百十位省略，用个位数
        // - 110 → 特殊规则：单个"1"，标红
        // - 其他 → 正常处理：个十百位相加再矩阵运算
        if (totalSumNoHour == 11) {
            chart[6][4] = "1"
            redPositions.add(listOf(6, 4))
        } else if (totalSumNoHour in 101..109) {
            // Keeps the ones digit itself: 105 gives "5", whereas the digit sum 1+0+5 would give
            // 6.
            chart[6][4] = totalDigits.ones.toString()
        } else if (totalSumNoHour == 110) {
            // The digits of 110 sum to 2, so only this branch makes it a red 1.
            chart[6][4] = "1"
            redPositions.add(listOf(6, 4))
        } else {
            // A total of 47 gives 4+7=11, so the cell becomes a red 1.
            val sum9Value = (if (totalDigits.hundreds > 0) totalDigits.hundreds else 0) +
                    (if (totalDigits.tens > 0) totalDigits.tens else 0) + totalDigits.ones
            val processed = processNumber(sum9Value)
            chart[6][4] = processed.value.toString()
            if (processed.isRed) redPositions.add(listOf(6, 4))
        }

        // Links the first total row above to the hour row below.
        val sum7 = totalDigits.ones + hourDigits.ones
        val processedSum7 = processNumber(sum7)
        chart[7][3] = processedSum7.value.toString()
        if (processedSum7.isRed) redPositions.add(listOf(7, 3))

        // ========== 第五部分：时辰（列1-2，总和列4） ==========
        chart[8][1] = if (hourDigits.tens > 0) hourDigits.tens.toString() else ""
        // Only the tens and ones digits are placed; a hundreds digit from the hour is not shown.
        chart[8][2] = hourDigits.ones.toString()

        if (birthHour == 11) {
            chart[8][4] = "1"
            redPositions.add(listOf(8, 4))
        } else {
            val sum8 = (if (hourDigits.tens > 0) hourDigits.tens else 0) + hourDigits.ones
            val processed = processNumber(sum8)
            chart[8][4] = processed.value.toString()
            if (processed.isRed) redPositions.add(listOf(8, 4))
        }

        // Second running total; for 63 and hour 14 it is 77, which fills row 10.
        val totalSum = totalSumNoHour + birthHour
        val totalSum2Digits = splitDigits(totalSum)

        // Links the hour row above to the final total row below.
        val sum10 = hourDigits.ones + totalSum2Digits.ones
        val processedSum10 = processNumber(sum10)
        chart[9][3] = processedSum10.value.toString()
        if (processedSum10.isRed) redPositions.add(listOf(9, 3))

        // ========== 第六部分：总和2（列0-2，列4） ==========
        chart[10][0] = if (totalSum2Digits.hundreds > 0) totalSum2Digits.hundreds.toString() else ""
        chart[10][1] = if (totalSum2Digits.tens > 0 || totalSum2Digits.hundreds > 0) totalSum2Digits.tens.toString() else ""
        chart[10][2] = totalSum2Digits.ones.toString()

        // 右半部分的合计（同上）
        if (totalSum == 11) {
            chart[10][4] = "1"
            redPositions.add(listOf(10, 4))
        } else if (totalSum in 101..109) {
            chart[10][4] = totalSum2Digits.ones.toString()
        } else if (totalSum == 110) {
            chart[10][4] = "1"
            redPositions.add(listOf(10, 4))
        } else {
            val sum11Value = (if (totalSum2Digits.hundreds > 0) totalSum2Digits.hundreds else 0) +
                    (if (totalSum2Digits.tens > 0) totalSum2Digits.tens else 0) + totalSum2Digits.ones
            val processed = processNumber(sum11Value)
            chart[10][4] = processed.value.toString()
            if (processed.isRed) redPositions.add(listOf(10, 4))
        }

        return ChartData(chart, redPositions)
    }

    /**
     * Counts the birth year itself as age 1 and never returns less than 1; birth 1990 with target
     * 2024 gives 35, and a target before the birth year gives 1.
     */
    fun calculateAge(birthYear: Int, targetYear: Int): Int {
        val age = targetYear - birthYear + 1
        return if (age < 1) 1 else age
    }
}
