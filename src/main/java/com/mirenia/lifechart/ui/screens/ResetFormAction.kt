/*
 * Puts the form's twelve states back to their starting values in one call. String fields are
 * cleared to an empty string except the birth hour, and gender is set to 1. The birthday type is
 * not among these states, so a reset leaves it as it was.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Resets every input field to its initial value.
 */
internal class ResetFormAction(
	private val nameState: MutableState<String>,
	private val selectedYearState: MutableState<String>,
	private val selectedMonthState: MutableState<String>,
	private val selectedDayState: MutableState<String>,
	private val selectedHourState: MutableState<String>,
	private val zodiacFilterState: MutableState<String>,
	private val genderState: MutableState<Int>,
	private val addressState: MutableState<String>,
	private val preAdjustMonthState: MutableState<String>,
	private val preAdjustDayState: MutableState<String>,
	private val preAdjustHourState: MutableState<String>,
	private val otherInfoState: MutableState<String>
) : () -> Unit {
	override fun invoke() {
		nameState.value = ""
		selectedYearState.value = ""
		selectedMonthState.value = ""
		selectedDayState.value = ""
		// The birth hour is reset to "uncertain" rather than to an empty string.
		selectedHourState.value = "uncertain"
		zodiacFilterState.value = ""
		// Gender is stored as an Int, and the form starts from 1.
		genderState.value = 1
		addressState.value = ""
		preAdjustMonthState.value = ""
		preAdjustDayState.value = ""
		// An empty pre-adjust hour makes its read-only field show the "未填" placeholder again.
		preAdjustHourState.value = ""
		otherInfoState.value = ""
	}
}
