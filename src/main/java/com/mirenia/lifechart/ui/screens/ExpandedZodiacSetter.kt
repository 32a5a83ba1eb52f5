/*
 * Copies whatever boolean it receives into the zodiac menu's expanded state, opening or closing
 * that menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ExpandedZodiacSetter(
    private val expandedZodiacState: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        expandedZodiacState.value = value
    }
}
