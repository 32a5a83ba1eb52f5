package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Writes edits of the name field into its state.
 */
internal class NameChange(private val nameState: MutableState<String>) :
    (String) -> Unit {
	/**
	 * Stores each edit exactly as typed, with no trimming or validation here.
	 */
	override fun invoke(it: String) {
		nameState.value = it
	}
}
