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
	private val nameDelegate: MutableState<String>,
	private val selectedYearDelegate: MutableState<String>,
	private val selectedMonthDelegate: MutableState<String>,
	private val selectedDayDelegate: MutableState<String>,
	private val birthdayTypeDelegate: MutableState<String>,
	private val selectedHourDelegate: MutableState<String>,
	private val genderDelegate: MutableState<Int>,
	private val addressDelegate: MutableState<String>,
	private val preAdjustMonthDelegate: MutableState<String>,
	private val preAdjustDayDelegate: MutableState<String>,
	private val preAdjustHourDelegate: MutableState<String>,
	private val otherInfoDelegate: MutableState<String>
) : () -> Unit {
	/**
	 * The state objects are passed, not their values, so submit reads the fields at click time.
	 * Context, converter, currentYear and gson stay fixed from when this action was built.
	 */
	override fun invoke() {
		submit(
		  context, lunarConverter, currentYear, gson, onSave, nameDelegate, selectedYearDelegate, selectedMonthDelegate
		, selectedDayDelegate, birthdayTypeDelegate, selectedHourDelegate, genderDelegate, addressDelegate, preAdjustMonthDelegate
		, preAdjustDayDelegate, preAdjustHourDelegate, otherInfoDelegate)
	}
}
