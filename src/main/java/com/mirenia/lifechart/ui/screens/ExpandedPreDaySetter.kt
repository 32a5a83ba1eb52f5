/*
 * Writes whatever Boolean it receives into the day dropdown's expanded state, which opens or
 * closes that menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ExpandedPreDaySetter(
    private val expandedPreDayState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        expandedPreDayState.value = v
    }
}
