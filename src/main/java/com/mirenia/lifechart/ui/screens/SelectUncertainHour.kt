/*
 * Click handler for the uncertain item. It stores the "uncertain" sentinel, which the field
 * displays as 不确定, and then closes the menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectUncertainHour(
    private val selectedHour: MutableState<String>,
    private val expandedHour: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedHour.value = "uncertain"
        expandedHour.value = false
    }
}
