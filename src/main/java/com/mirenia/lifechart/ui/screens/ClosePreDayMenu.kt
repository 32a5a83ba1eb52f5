/*
 * Dismiss callback that only collapses the day dropdown and leaves the selected day string
 * unchanged.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ClosePreDayMenu(
    private val expandedPreDayState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedPreDayState.value = false
    }
}
