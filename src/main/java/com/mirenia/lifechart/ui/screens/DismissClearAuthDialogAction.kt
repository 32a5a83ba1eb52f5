/*
 * Closes the clear-auth dialog by setting its shared visibility state to false.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class DismissClearAuthDialogAction(
    private val showClearAuthDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showClearAuthDialog.value = false }
}
