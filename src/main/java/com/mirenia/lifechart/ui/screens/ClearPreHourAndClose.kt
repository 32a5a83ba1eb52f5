/*
 * Click callback that empties the pre-adjust hour string and sets the hour dropdown's expanded
 * flag to false.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearPreHourAndClose(
    private val preAdjustHourState: MutableState<String>,
    private val expandedPreHourState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        preAdjustHourState.value = ""
        expandedPreHourState.value = false
    }
}
