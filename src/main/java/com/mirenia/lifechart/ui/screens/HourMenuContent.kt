package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.HourMenuContent(
    selectedHour: MutableState<String>,
    expandedHour: MutableState<Boolean>
) {
    // Uncertain option is listed first and stores the sentinel, not a number.
    DropdownMenuItem(
        text = { Text("不确定") },
        onClick = remember { SelectUncertainHour(selectedHour, expandedHour) }
    )
    val state2 = selectedHour
    val state3 = expandedHour
    var i = 1
    // Hours run 1 to 12 inclusive; remember(h) keeps each handler tied to its hour across
    // recompositions.
    while (i <= 12) {
        // Captured per item so each label and click handler keeps its own hour
        val h = i
        DropdownMenuItem(
            text = { HourLabel(h) },
            onClick = remember(h) { SelectHour(h, state2, state3) }
        )
        i++
    }
}
