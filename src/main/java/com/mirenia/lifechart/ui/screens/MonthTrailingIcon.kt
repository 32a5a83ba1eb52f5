/*
 * Draws the standard dropdown arrow icon, which points according to the current expanded-month
 * state.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun MonthTrailingIcon(
    expandedMonth: MutableState<Boolean>
) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedMonth.value)
}
