/*
 * Click handler for one year entry: it saves the year as text in the selection state, then closes
 * the year menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class YearItemClick(
    private val year: Int,
    private val selectedYear: MutableState<String>,
    private val expandedYear: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedYear.value = year.toString()
        expandedYear.value = false
    }
}
