/*
 * Closes the month dropdown when invoked by writing false into the shared expanded-month state.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissMonthMenu(
    private val expandedMonth: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedMonth.value = false
    }
}
