/*
 * No-argument handler that sets the shared gender state to 2 each time it is invoked.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

private class SelectFemale(private val genderState: MutableState<Int>) : () -> Unit {
    override fun invoke() { genderState.value = 2 }
}
