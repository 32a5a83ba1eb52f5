/*
 * Writes the requested expanded value straight into the shared day-menu flag, with no extra
 * checks.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class DayExpandedChangeHandler(
    private val expandedDay: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override operator fun invoke(isExpanded: Boolean) {
        expandedDay.value = isExpanded
    }
}
