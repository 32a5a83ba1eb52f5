/*
 * Confirm action for the clear-auth dialog: hides the dialog first, then runs the clear callback.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

internal class ConfirmClearAuthAction(
    private val onClearAuth: () -> Unit,
    private val showClearAuthDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showClearAuthDialog.value = false
        onClearAuth()
    }
}
