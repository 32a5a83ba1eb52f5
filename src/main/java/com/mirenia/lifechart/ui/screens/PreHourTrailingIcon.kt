/*
 * Supplies the hour field's trailing icon as a composable lambda. It draws the standard Material 3
 * dropdown arrow, and the arrow's direction follows the hour menu's current expanded flag.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal fun PreHourTrailingIcon(
    expandedPreHourState: MutableState<Boolean>
): @Composable () -> Unit = {
    ExposedDropdownMenuDefaults.TrailingIcon(
        expanded = expandedPreHourState.value
    )
}
