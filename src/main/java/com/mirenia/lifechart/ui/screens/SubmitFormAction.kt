/*
 * Gathers everything that submit needs into one click callback: the context, the lunar converter,
 * the current year, Gson, the onSave callback, and the field states. The birthday type state
 * travels with them here, while the zodiac filter state does not.
 */
package com.mirenia.lifechart.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.mirenia.lifechart.data.LifeChartEntity
import com.mirenia.lifechart.util.LunarConverter

/**
 * Submits the form with the current field values.
 */
internal class SubmitFormAction(
	private val context: Context,
	private val lunarConverter: LunarConverter,
	private val currentYear: Int,
	private val gson: Gson,
	private val onSave: (LifeChartEntity) -> Unit,
	private val nameState: MutableState<String>,
	private val selectedYearState: MutableState<String>,
	private val selectedMonthState: MutableState<String>,
	private val selectedDayState: MutableState<String>,
	private val birthdayTypeState: MutableState<String>,
	private val selectedHourState: MutableState<String>,
	private val genderState: MutableState<Int>,
	private val addressState: MutableState<String>,
	private val preAdjustMonthState: MutableState<String>,
	private val preAdjustDayState: MutableState<String>,
	private val preAdjustHourState: MutableState<String>,
	private val otherInfoState: MutableState<String>
) : () -> Unit {
	/**
	 * The state holders themselves are passed, not their current values, so any reads inside
	 * submit see the values held at click time.
	 */
	override fun invoke() {
		// Arguments are matched by position, and many neighbouring parameters share the type
		// MutableState<String>. Two swapped fields would still compile, so this order must track
		// submit's parameter list.
		submit(
		  context, lunarConverter, currentYear, gson, onSave, nameState, selectedYearState, selectedMonthState
		, selectedDayState, birthdayTypeState, selectedHourState, genderState, addressState, preAdjustMonthState
		, preAdjustDayState, preAdjustHourState, otherInfoState)
	}
}
