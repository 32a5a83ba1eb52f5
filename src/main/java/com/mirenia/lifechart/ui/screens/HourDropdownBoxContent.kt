package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Read-only field showing the pre-adjust hour, with its dropdown menu.
 */
internal class HourDropdownBoxContent(
	private val preAdjustHourState: MutableState<String>,
	private val expandedPreHourState: MutableState<Boolean>
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
	@Composable
	override fun invoke(boxScope: ExposedDropdownMenuBoxScope) = with(boxScope) {
		// An empty hour shows a fixed placeholder instead of the suffixed value, so the field
		// never renders a bare suffix with no number.
		// The field is read-only, so its value changes only through menu picks and not through
		// typing. menuAnchor places the dropdown relative to this field inside the exposed dropdown
		// box.
		OutlinedTextField(
					value = if (preAdjustHourState.value.isEmpty()) "未填" else "${preAdjustHourState.value}时",
					onValueChange = PreHourFieldValueChanged,
					modifier = Modifier.fillMaxWidth().menuAnchor(),
					readOnly = true,
					trailingIcon = PreHourTrailingIcon(expandedPreHourState),
					shape = RoundedCornerShape(12.dp)
		)
		// Visibility is read from state on each recomposition, and picking an hour sets that state
		// to false.
		ExposedDropdownMenu(
					expanded = expandedPreHourState.value,
					onDismissRequest = remember { HourMenuDismiss(expandedPreHourState) },
					content = HourDropdownContent(preAdjustHourState, expandedPreHourState)
				)
	}
}
