/*
 * Draws the standard Material 3 dropdown arrow for the year field, reading the shared expanded
 * flag during composition so Compose redraws the arrow whenever the year menu opens or closes.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class YearTrailingIcon(
    private val expandedYearState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedYearState.value)
    }
}
