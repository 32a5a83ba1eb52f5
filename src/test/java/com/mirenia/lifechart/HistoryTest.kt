/*
 * Walks the history list from end to end. It starts empty, and two records entered through the
 * input screen appear with the later one on top. Tapping a row reopens its detail, and the first
 * delete icon removes that newest row from both the stored rows and the screen.
 */
package com.mirenia.lifechart

import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HistoryTest : AppTestBase() {
    @Test
    fun recordsShowNewestFirstOpenAndDelete() {
        authorize(token = null)
        launch()
        compose.onNodeWithContentDescription("历史记录").performClick()
        waitForText("暂无记录")
        click("返回")
        enterRecord("甲", 1990, 1, 2)
        waitForText("保存备注")
        click("返回")
        enterRecord("乙", 1995, 3, 4, female = true)
        waitForText("保存备注")
        click("返回")
        compose.onNodeWithContentDescription("历史记录").performClick()
        waitForText("乙")
        // A smaller top means higher on screen, so 乙, entered second, must sit above 甲.
        assertTrue(compose.onNodeWithText("乙").getBoundsInRoot().top < compose.onNodeWithText("甲").getBoundsInRoot().top)
        compose.onNodeWithText("1995-03-04  女").assertExists()

        compose.onNodeWithText("甲").performClick()
        waitForText("保存备注")
        compose.onNodeWithText("姓名：甲").assertExists()
        click("返回")

        waitForText("乙")
        // Index 0 is the top row, 乙, so after deleting it only 甲 may remain in rows().
        compose.onAllNodesWithContentDescription("删除")[0].performClick()
        waitFor { rows().size == 1 }
        assertEquals("甲", rows().single().name)
        // rows() can reach one before the list redraws, so waiting for idle keeps the
        // does-not-exist check from racing the recomposition.
        compose.waitForIdle()
        compose.onNodeWithText("乙").assertDoesNotExist()
        compose.onNodeWithText("甲").assertExists()
    }
}
