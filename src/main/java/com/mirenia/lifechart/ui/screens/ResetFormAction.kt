package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Resets every input field to its initial value.
 */
internal class ResetFormAction(
	private val nameDelegate: MutableState<String>,
	private val selectedYearDelegate: MutableState<String>,
	private val selectedMonthDelegate: MutableState<String>,
	private val selectedDayDelegate: MutableState<String>,
	private val selectedHourDelegate: MutableState<String>,
	private val zodiacFilterDelegate: MutableState<String>,
	private val genderDelegate: MutableState<Int>,
	private val addressDelegate: MutableState<String>,
	private val preAdjustMonthDelegate: MutableState<String>,
	private val preAdjustDayDelegate: MutableState<String>,
	private val preAdjustHourDelegate: MutableState<String>,
	private val otherInfoDelegate: MutableState<String>
) : () -> Unit {
	/**
	 * Most fields clear to an empty string. The selected hour instead resets to "uncertain" and
	 * gender resets to 1, so neither ends up empty after a reset.
	 */
	override fun invoke() {
		nameDelegate.value = ""
		selectedYearDelegate.value = ""
		selectedMonthDelegate.value = ""
		selectedDayDelegate.value = ""
		selectedHourDelegate.value = "uncertain"
		zodiacFilterDelegate.value = ""
		genderDelegate.value = 1
		addressDelegate.value = ""
		preAdjustMonthDelegate.value = ""
		preAdjustDayDelegate.value = ""
		preAdjustHourDelegate.value = ""
		otherInfoDelegate.value = ""
	}
}
