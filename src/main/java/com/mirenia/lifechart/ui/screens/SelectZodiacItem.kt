/*
 * Stores one zodiac key as the active filter, closes the zodiac menu and clears the selected year;
 * it differs from ClearZodiacFilter only in writing its key instead of an empty string.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectZodiacItem(
    private val key: String,
    private val zodiacFilterState: MutableState<String>,
    private val expandedZodiacState: MutableState<Boolean>,
    private val selectedYearState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        zodiacFilterState.value = key
        expandedZodiacState.value = false
        selectedYearState.value = ""
    }
}
