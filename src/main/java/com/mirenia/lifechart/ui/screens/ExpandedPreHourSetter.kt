/*
 * Writes whatever Boolean it receives into the hour dropdown's expanded state, which opens or
 * closes that menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ExpandedPreHourSetter(
    private val expandedPreHourState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(v: Boolean) {
        expandedPreHourState.value = v
    }
}
