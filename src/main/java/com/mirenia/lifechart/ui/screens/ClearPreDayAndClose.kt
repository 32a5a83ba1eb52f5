/*
 * Click callback that empties the pre-adjust day string, which PreDayMenuBox then shows as 未填, and
 * closes the day dropdown.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearPreDayAndClose(
    private val preAdjustDayState: MutableState<String>,
    private val expandedPreDayState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        preAdjustDayState.value = ""
        expandedPreDayState.value = false
    }
}
