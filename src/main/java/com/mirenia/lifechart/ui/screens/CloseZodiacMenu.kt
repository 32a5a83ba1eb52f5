/*
 * Collapses the zodiac dropdown by setting its shared expanded flag to false.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseZodiacMenu(
    private val expandedZodiacState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        expandedZodiacState.value = false
    }
}
