/*
 * Checks record entry and the detail screen against LifeChartCalculator. A lunar entry is stored
 * with its fields and with the Gson JSON of its chart. A solar date is stored as its lunar date,
 * and incomplete input is refused with toasts. The detail screen shows the chart for a chosen
 * year, saves a remark and deletes the record. Each test starts authorized without a token after
 * one launch. Expected values come from the calculator itself, with the age taken from
 * calculateAge and the current year.
 */
package com.mirenia.lifechart

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.google.gson.Gson
import com.mirenia.lifechart.model.ChartData
import com.mirenia.lifechart.util.LifeChartCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Calendar

class RecordAndDetailTest : AppTestBase() {
    /**
     * Both the computed age and the 当前 label depend on this value, so expected results move with
     * the clock.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    @Before
    fun behindTheGate() {
        // With a null token SyncTest shows that nothing is sent, so rows here stay local and
        // unsynced.
        authorize(token = null)
        launch()
    }

    private fun assertChartShown(chart: ChartData) {
        // Every cell of the computed chart, empty strings included, must equal the text of the
        // node tagged cell-row-column.
        chart.chart.forEachIndexed { r, row ->
            row.forEachIndexed { c, cell -> compose.onNodeWithTag("cell-$r-$c").assertTextEquals(cell) }
        }
    }

    @Test
    fun lunarEntryIsSavedAndItsChartShown() {
        enterRecord("张三", 2020, 5, 15, "午(11-13点)", female = true)
        waitFor { rows().isNotEmpty() }
        val row = rows().single()
        val age = LifeChartCalculator.calculateAge(2020, currentYear)
        // The 午 slot is stored as birthHour 11, its starting hour, and that hour is what goes into
        // the chart.
        val chart = LifeChartCalculator.calculateChartWithMeta(age, 5, 15, 11)
        assertEquals("2020-05-15", row.lunarBirthday)
        assertEquals(11, row.birthHour)
        // This is false for the lunar entry, while the solar entry below stores it as true.
        assertFalse(row.isImmediate)
        // female = true is stored as gender 2.
        assertEquals(2, row.gender)
        assertEquals(age, row.age)
        assertEquals(Gson().toJson(chart), row.chartData)
        waitForText("保存备注")
        assertChartShown(chart)
    }

    @Test
    fun solarEntryIsStoredAsItsLunarDate() {
        // 2024-02-10 is the first day of the first lunar month of 2024.
        enterRecord("李四", 2024, 2, 10, solar = true)
        waitFor { rows().isNotEmpty() }
        // The row keeps the converted lunar date, zero padded, rather than the solar date that was
        // typed.
        assertEquals("2024-01-01", rows().single().lunarBirthday)
        assertTrue(rows().single().isImmediate)
    }

    @Test
    fun incompleteEntriesAreRefused() {
        // The name is checked first: with the date also empty, only the name toast appears.
        enterRecord("", null, null, null)
        assertEquals("请输入姓名", toast())
        enterRecord("王五", 2020, 5, null)
        assertEquals("请选择完整日期", toast())
        // This lets any pending save finish before asserting that no row was written.
        compose.waitForIdle()
        assertTrue(rows().isEmpty())
    }

    @Test
    fun detailShowsChartByYearSavesRemarkAndDeletes() {
        enterRecord("赵六", 2000, 3, 8, "寅(03-05点)")
        waitForText("保存备注")
        val id = rows().single().id
        compose.onNodeWithText("当前 (${currentYear}年)").performScrollTo().performClick()
        // Year 2010 with birth year 2000 gives age 11 (2010 − 2000 + 1, as calculateAge counts).
        // Hour 3 is where the 寅 slot starts.
        compose.onNodeWithText("年份: 2010 年\n对应年龄: 11 岁").performScrollTo().performClick()
        compose.onNodeWithText("2010年").assertExists()
        assertChartShown(LifeChartCalculator.calculateChartWithMeta(11, 3, 8, 3))

        compose.onNode(hasSetTextAction() and hasText("备注")).performScrollTo().performTextInput("测试备注")
        click("保存备注")
        waitFor { rows().single().remark == "测试备注" }
        // Saving a remark leaves the row unsynced, and without a token nothing sends it.
        assertFalse(rows().single().synced)

        compose.onNodeWithContentDescription("删除").performClick()
        waitFor { rows().none { it.id == id } }
        // Deleting from the detail screen returns to the screen titled 我的八字.
        waitForText("我的八字")
    }
}
