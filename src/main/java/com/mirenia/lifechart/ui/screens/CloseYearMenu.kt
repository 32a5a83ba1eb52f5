/*
 * Collapses the year dropdown by setting its shared expanded flag to false.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class CloseYearMenu(
    private val expandedYearState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        expandedYearState.value = false
    }
}
