/*
 * Closes the hour menu on dismissal by setting the shared expanded state to false.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class HourMenuDismiss(private val expandedHour: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expandedHour.value = false
    }
}
