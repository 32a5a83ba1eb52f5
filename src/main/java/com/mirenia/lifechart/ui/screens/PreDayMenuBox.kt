/*
 * Builds the inside of an exposed dropdown menu box for picking the pre-adjust day. It shows a
 * read-only outlined field for the stored day and a menu beneath it. The menu's open flag, its
 * dismiss action and its item clicks all read or write the same two MutableStates passed in here,
 * so the field and the menu stay in step.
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

/**
 * Returns a lambda with ExposedDropdownMenuBoxScope as its receiver, so menuAnchor and
 * ExposedDropdownMenu resolve. An empty day string displays as 未填, and any other value gets 日
 * appended, so "5" shows as 5日.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun PreDayMenuBox(
    preAdjustDayState: MutableState<String>,
    expandedPreDayState: MutableState<Boolean>
): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    val preAdjustDayDisplay = if (preAdjustDayState.value.isEmpty()) "未填" else "${preAdjustDayState.value}日"
    OutlinedTextField(
        value = preAdjustDayDisplay,
        onValueChange = PreDayFieldValueChanged,
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        readOnly = true,
        trailingIcon = PreDayTrailingIcon(expandedPreDayState),
        shape = RoundedCornerShape(12.dp)
    )
    ExposedDropdownMenu(
        expanded = expandedPreDayState.value,
        onDismissRequest = ClosePreDayMenu(expandedPreDayState),
        content = PreDayMenuContent(preAdjustDayState, expandedPreDayState)
    )
}
