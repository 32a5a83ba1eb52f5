/*
 * Item click callback that stores its fixed day as a string, so 9 becomes "9", and then closes the
 * day menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectPreDay(
    private val day: Int,
    private val preAdjustDayState: MutableState<String>,
    private val expandedPreDayState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        preAdjustDayState.value = day.toString()
        expandedPreDayState.value = false
    }
}
