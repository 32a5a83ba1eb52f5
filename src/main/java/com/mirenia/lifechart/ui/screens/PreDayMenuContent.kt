/*
 * Lists the day menu's entries: first a 未填 item that clears the day, then one item for each day
 * number.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Both states are shared with PreDayMenuBox, so clicks here update its field.
 */
internal fun PreDayMenuContent(
    preAdjustDayState: MutableState<String>,
    expandedPreDayState: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    DropdownMenuItem(
        text = { Text(text = "未填") },
        onClick = ClearPreDayAndClose(preAdjustDayState, expandedPreDayState)
    )
    for (day in 1..31) {
        // Items run from 1 through 31 whatever the month, and picking 12 stores "12" and closes
        // the menu.
        DropdownMenuItem(
            text = PreDayNumberLabel(day),
            onClick = SelectPreDay(day, preAdjustDayState, expandedPreDayState)
        )
    }
}
