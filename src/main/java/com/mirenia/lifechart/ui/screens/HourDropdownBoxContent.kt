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
		val tmp0_value = if (preAdjustHourState.value.isEmpty()) "未填" else "${preAdjustHourState.value}" + "时"
		// menuAnchor places the dropdown relative to this field inside the exposed dropdown box.
		val tmp1_modifier = Modifier.fillMaxWidth().menuAnchor()
		val tmp2_shape = RoundedCornerShape(12.dp)
		// The field is read-only, so its value changes only through menu picks and not through
		// typing.
		OutlinedTextField(
					value = tmp0_value,
					onValueChange = PreHourFieldValueChanged,
					modifier = tmp1_modifier,
					readOnly = true,
					trailingIcon = PreHourTrailingIcon(expandedPreHourState),
					shape = tmp2_shape
		)
		// Visibility is read from state on each recomposition, and picking an hour sets that state
		// to false.
		val tmp3_expanded = expandedPreHourState.value
		val tmp4_onDismissRequest = remember<kotlin.Function0<kotlin.Unit>>({ HourMenuDismiss(expandedPreHourState) })
		ExposedDropdownMenu(
					expanded = tmp3_expanded,
					onDismissRequest = tmp4_onDismissRequest,
					content = HourDropdownContent(preAdjustHourState, expandedPreHourState)
				)
	}
}
