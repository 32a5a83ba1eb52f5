package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Marks the birthday as a lunar date.
 */
internal class LunarSelectAction(private val birthdayTypeState: MutableState<String>) :
    () -> Unit {
	/**
	 * The birthday type is stored as the literal string "lunar".
	 */
	override fun invoke() {
		birthdayTypeState.value = "lunar"
	}
}
