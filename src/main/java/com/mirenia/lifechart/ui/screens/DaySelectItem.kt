/*
 * Click handler that stores the day as a string, so 12 becomes "12", and then closes the day menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class DaySelectItem(
    private val day: Int,
    private val selectedDay: MutableState<String>,
    private val expandedDay: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        selectedDay.value = day.toString()
        expandedDay.value = false
    }
}
