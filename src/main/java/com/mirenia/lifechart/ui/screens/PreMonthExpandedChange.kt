/*
 * Copies each Boolean it receives directly into the shared expanded state, without filtering or
 * toggling.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

private class PreMonthExpandedChange(private val expandedState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        expandedState.value = it
    }
}
