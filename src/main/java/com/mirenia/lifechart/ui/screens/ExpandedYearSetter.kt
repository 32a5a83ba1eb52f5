/*
 * Copies whatever boolean it receives into the year menu's expanded state, opening or closing that
 * menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ExpandedYearSetter(
    private val expandedYearState: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        expandedYearState.value = value
    }
}
