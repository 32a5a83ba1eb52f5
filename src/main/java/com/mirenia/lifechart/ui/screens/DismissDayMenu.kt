/*
 * Closes the day menu by clearing the shared expanded flag and leaves the selection unchanged.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissDayMenu(
    private val expandedDay: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        expandedDay.value = false
    }
}
