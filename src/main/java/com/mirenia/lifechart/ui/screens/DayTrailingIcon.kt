/*
 * Draws the standard dropdown arrow icon for the day menu, reading the shared expanded flag so the
 * arrow follows the menu's open state on each recomposition.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class DayTrailingIcon(
    private val expandedDay: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * Silences deprecation warnings raised by the call below.
     */
    @Suppress("DEPRECATION")
    @Composable
    override operator fun invoke() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedDay.value)
    }
}
