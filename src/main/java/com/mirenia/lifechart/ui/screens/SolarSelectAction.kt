package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Marks the birthday as a solar date.
 */
internal class SolarSelectAction(private val birthdayTypeDelegate: MutableState<String>) :
    () -> Unit {
	/**
	 * The birthday type is stored as the literal string "solar".
	 */
	override fun invoke() {
		birthdayTypeDelegate.value = "solar"
	}
}
