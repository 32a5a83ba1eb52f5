/*
 * Renders the day picker inside an exposed dropdown menu box: a read-only text field shows the
 * chosen day with a 日 suffix, and an anchored menu lists the days. The selected day string and the
 * expanded flag are shared MutableStates handed to the icon, dismiss and item helpers. A tap on an
 * item writes both states, and Compose then recomposes the field and the menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal class DayDropdownBoxContent(
    private val selectedDay: MutableState<String>,
    private val expandedDay: MutableState<Boolean>,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override operator fun invoke(boxScope: ExposedDropdownMenuBoxScope) {
        with(boxScope) {
            // An empty selection shows only the suffix, while "5" is shown as "5日".
            val dayDisplayValue =
                if (selectedDay.value.isEmpty()) "日" else "${selectedDay.value}日"
            OutlinedTextField(
                value = dayDisplayValue,
                onValueChange = NoOpStringChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor(),
                readOnly = true,
                trailingIcon = DayTrailingIcon(expandedDay),
                shape = RoundedCornerShape(12.dp),
            )

            ExposedDropdownMenu(
                expanded = expandedDay.value,
                onDismissRequest = DismissDayMenu(expandedDay),
                content = DayMenuItems(selectedDay, expandedDay),
            )
        }
    }
}
