/*
 * Collapses the hour dropdown by setting its expanded flag to false, and leaves the hour string
 * untouched.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ClosePreHourMenu(
    private val expandedPreHourState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedPreHourState.value = false
    }
}
