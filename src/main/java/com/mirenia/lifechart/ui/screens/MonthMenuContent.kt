/*
 * Fills a dropdown with twelve month entries, 1 through 12 in order. Each entry shows its number
 * with 月, and clicking it stores that month and closes the menu through the shared states.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.MonthMenuContent(
    selectedMonth: MutableState<String>,
    expandedMonth: MutableState<Boolean>
) {
    for (month in 1..12) {
        DropdownMenuItem(
            text = { MonthItemText(month) },
            onClick = remember(month) { MonthItemClick(month, selectedMonth, expandedMonth) }
        )
    }
}
