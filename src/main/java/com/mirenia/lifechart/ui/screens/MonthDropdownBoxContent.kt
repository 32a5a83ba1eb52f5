/*
 * Renders the month picker in an exposed dropdown menu box, in the same layout as the day picker:
 * a read-only text field shows the choice with a 月 suffix, and an anchored menu opens below it.
 * The chosen month string and the expanded flag are shared MutableStates passed to the icon,
 * dismiss and menu-content helpers.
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
internal class MonthDropdownBoxContent(
    private val selectedMonth: MutableState<String>,
    private val expandedMonth: MutableState<Boolean>,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override operator fun invoke(boxScope: ExposedDropdownMenuBoxScope) {
        with(boxScope) {
            // An empty selection shows just "月", while "3" is shown as "3月".
            val monthDisplayValue =
                if (selectedMonth.value.isEmpty()) "月" else "${selectedMonth.value}月"
            OutlinedTextField(
                value = monthDisplayValue,
                onValueChange = NoOpStringChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor(),
                readOnly = true,
                trailingIcon = { MonthTrailingIcon(expandedMonth) },
                shape = RoundedCornerShape(12.dp),
            )

            ExposedDropdownMenu(
                expanded = expandedMonth.value,
                onDismissRequest = DismissMonthMenu(expandedMonth),
                content = { MonthMenuContent(selectedMonth, expandedMonth) },
            )
        }
    }
}
