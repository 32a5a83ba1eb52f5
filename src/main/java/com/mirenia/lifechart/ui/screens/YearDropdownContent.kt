/*
 * Emits the dropdown items. The first item clears the selection back to the current year. Then
 * there is one item per year from birthYear to maxYear inclusive, each labelled with the age from
 * LifeChartCalculator. Every click sets selectedYearState and closes the menu. If maxYear is below
 * birthYear, only the first item appears.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirenia.lifechart.util.LifeChartCalculator

// 渲染年份下拉菜单内容
@Composable
fun ColumnScope.YearDropdownContent(
    birthYear: Int,
    maxYear: Int,
    currentYear: Int,
    selectedYearState: MutableState<Int?>,
    expandedState: MutableState<Boolean>
) {
    // 当前年选项：清空选中年份并收起菜单
    val currentYearClickAction = remember { { selectedYearState.value = null; expandedState.value = false } }
    DropdownMenuItem(
        text = { Text("当前 ($currentYear 年)") },
        onClick = currentYearClickAction
    )
    
    // 渲染从出生年到最大年份的所有年份
    for (year in birthYear..maxYear) {
        val age = LifeChartCalculator.calculateAge(birthYear, year)
        // Keyed on year, so each item keeps the handler that stores its own year.
        val yearClickAction = remember(year) {
            {
                selectedYearState.value = year
                expandedState.value = false
            }
        }
        DropdownMenuItem(
            text = { Text("年份: $year 年\n对应年龄: $age 岁") },
            onClick = yearClickAction
        )
    }
}
