/*
 * Copies each requested expanded flag into the shared month-menu state, which opens or closes that
 * menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class MonthExpandedChange(
    private val expandedMonth: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        expandedMonth.value = value
    }
}
