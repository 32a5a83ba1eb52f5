/*
 * Closes the clear dialog by setting its shared visibility state to false.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissClearDialogAction(
    private val showClearDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showClearDialog.value = false }
}
