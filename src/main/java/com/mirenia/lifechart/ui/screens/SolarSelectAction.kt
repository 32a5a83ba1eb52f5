package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Marks the birthday as a solar date.
 */
internal class SolarSelectAction(private val birthdayTypeState: MutableState<String>) :
    () -> Unit {
	/**
	 * The birthday type is stored as the literal string "solar".
	 */
	override fun invoke() {
		birthdayTypeState.value = "solar"
	}
}
