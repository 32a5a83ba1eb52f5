/*
 * Resets the zodiac filter to an empty string, closes the zodiac menu and clears the selected
 * year, all as one no-argument click callback.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearZodiacFilter(
    private val zodiacFilterState: MutableState<String>,
    private val expandedZodiacState: MutableState<Boolean>,
    private val selectedYearState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        zodiacFilterState.value = ""
        expandedZodiacState.value = false
        selectedYearState.value = ""
    }
}
