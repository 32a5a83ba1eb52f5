package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Stores the picked hour and closes the pre-adjust hour menu.
 */
internal class HourItemClick(
	private val hour: Int,
	private val preAdjustHourState: MutableState<String>,
	private val expandedPreHourState: MutableState<Boolean>
) : () -> Unit {
	/**
	 * Stores the hour as a decimal string (7 becomes "7") and then closes the menu.
	 */
	override fun invoke() {
		preAdjustHourState.value = "$hour"
		expandedPreHourState.value = false
	}
}
