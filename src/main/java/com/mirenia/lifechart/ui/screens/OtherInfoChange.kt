package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Writes edits of the other-info field into its state.
 */
internal class OtherInfoChange(private val otherInfoState: MutableState<String>) :
    (String) -> Unit {
	/**
	 * Stores the text exactly as typed, with no trimming or length check here.
	 */
	override fun invoke(it: String) {
		otherInfoState.value = it
	}
}
