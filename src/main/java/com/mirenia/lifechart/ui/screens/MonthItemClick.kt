/*
 * Click handler for one month entry: it stores the month as text, so 3 becomes "3", and then
 * closes the month menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class MonthItemClick(
    private val month: Int,
    private val selectedMonth: MutableState<String>,
    private val expandedMonth: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedMonth.value = month.toString()
        expandedMonth.value = false
    }
}
