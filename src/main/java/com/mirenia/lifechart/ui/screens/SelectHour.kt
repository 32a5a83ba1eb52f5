/*
 * Click handler for one numbered hour item. It stores the hour as a decimal string, so 9 becomes
 * "9", and then closes the menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectHour(
    private val h: Int,
    private val selectedHour: MutableState<String>,
    private val expandedHour: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedHour.value = h.toString()
        expandedHour.value = false
    }
}
