/*
 * Copies the requested expanded value into the shared hour-menu flag without further checks.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class HourExpandedChangeHandler(
    private val expandedHour: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override operator fun invoke(isExpanded: Boolean) {
        expandedHour.value = isExpanded
    }
}
