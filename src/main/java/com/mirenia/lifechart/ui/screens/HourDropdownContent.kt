/*
 * Builds the entries of the pre-adjust hour menu. Each hour entry's click goes through
 * HourItemClick, which stores the hour as a plain string and closes the menu, so picking 5 stores
 * "5" and the field then shows "5时".
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Entries of the pre-adjust hour menu: a clearing entry followed by the hours 1 to 12.
 */
internal class HourDropdownContent(
	private val preAdjustHourState: MutableState<String>,
	private val expandedPreHourState: MutableState<Boolean>
) : @Composable (ColumnScope) -> Unit {
	@Composable
	override fun invoke(columnScope: ColumnScope) {
		// The clearing entry comes first, above the numbered hours.
		DropdownMenuItem(
				text = { Text("未填") },
				onClick = remember { ClearPreHourAndClose(preAdjustHourState, expandedPreHourState) }
			)
		// The range is inclusive, giving twelve entries from 1 to 12.
		for (hour in 1..12) {
			// Keying remember on the hour gives each entry its own callback.
			DropdownMenuItem(
					text = HourTextContent(hour = hour),
					onClick = remember(hour) { HourItemClick(hour, preAdjustHourState, expandedPreHourState) }
				)
		}
	}
}
