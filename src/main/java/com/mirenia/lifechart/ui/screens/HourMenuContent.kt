/*
 * Fills the hour menu with an uncertain choice followed by hours 1 through 12. Each item is wired
 * to a handler that stores the choice and closes the menu.
 */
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
    DropdownMenuItem(
        text = { Text("不确定") },
        onClick = remember { SelectUncertainHour(selectedHour, expandedHour) }
    )
    // Keying remember on h gives each hour item its own handler.
    for (h in 1..12) {
        DropdownMenuItem(
            text = { HourLabel(h) },
            onClick = remember(h) { SelectHour(h, selectedHour, expandedHour) }
        )
    }
}
