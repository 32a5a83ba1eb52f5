/*
 * Emits one menu item per day from 1 to 31, each labelled by DayNumberText and wired to
 * DaySelectItem with the shared selection and expanded states.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DayMenuItems(
    private val selectedDay: MutableState<String>,
    private val expandedDay: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override operator fun invoke(columnScope: ColumnScope) {
        // The range is fixed and does not depend on any chosen month.
        for (day in 1..31) {
            DropdownMenuItem(
                text = DayNumberText(day),
                onClick = DaySelectItem(day, selectedDay, expandedDay),
            )
        }
    }
}
