/*
 * Draws the contents of an exposed dropdown box for choosing a month, as a composable function
 * object that takes the box scope. Two states are shared with the caller: the month state holds
 * either an empty string or "1" to "12", and the expanded flag controls whether the menu is open.
 * The read-only text field reflects the month state. Each menu item writes that state and then
 * clears the expanded flag, so the menu closes after any pick.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
private class PreMonthDropdownContent(
    private val preAdjustMonthState: MutableState<String>,
    private val expandedPreMonthState: MutableState<Boolean>,
) : @Composable (ExposedDropdownMenuBoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: ExposedDropdownMenuBoxScope) {
        // An empty state shows the placeholder label; otherwise the month suffix is appended, so
        // "3" shows as "3月".
        val preAdjustMonthDisplay = if (preAdjustMonthState.value.isEmpty()) "未填" else "${preAdjustMonthState.value}月"
        // With onValueChange empty and readOnly set, the text changes only through the menu items
        // below; menuAnchor makes this field the anchor the menu attaches to.
        OutlinedTextField(
            value = preAdjustMonthDisplay,
            onValueChange = {},
            modifier = with(boxScope) { Modifier.fillMaxWidth().menuAnchor() },
            readOnly = true,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedPreMonthState.value) },
            shape = RoundedCornerShape(12.dp),
        )
        with(boxScope) {
            ExposedDropdownMenu(
                expanded = expandedPreMonthState.value,
                onDismissRequest = { expandedPreMonthState.value = false },
            ) {
                // Picking the placeholder stores an empty string, which the display line above
                // turns back into the placeholder label.
                DropdownMenuItem(
                    text = { Text("未填") },
                    onClick = {
                        preAdjustMonthState.value = ""
                        expandedPreMonthState.value = false
                    },
                )
                // month runs from 0 to 11, so n runs from 1 to 12; for example, month 2 stores
                // "3".
                repeat(12) { month ->
                    val n = month + 1
                    DropdownMenuItem(
                        text = { Text("${n}月") },
                        onClick = {
                            preAdjustMonthState.value = n.toString()
                            expandedPreMonthState.value = false
                        },
                    )
                }
            }
        }
    }
}
