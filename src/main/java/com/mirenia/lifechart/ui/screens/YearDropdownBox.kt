/*
 * Renders a year selector made of a read-only outlined field that anchors a dropdown of the given
 * years. One shared expanded flag drives both the arrow and the menu. Picking an entry updates the
 * selection and closes the menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ExposedDropdownMenuBoxScope.YearDropdownBox(
    selectedYear: MutableState<String>,
    expandedYear: MutableState<Boolean>,
    years: List<Int>
) {
    OutlinedTextField(
        value = if (selectedYear.value.isEmpty()) "年" else "${selectedYear.value}年",
        onValueChange = {},
        readOnly = true,
        label = null,
        placeholder = null,
        leadingIcon = null,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedYear.value) },
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(),
        shape = RoundedCornerShape(12.dp)
    )
    ExposedDropdownMenu(
        expanded = expandedYear.value,
        onDismissRequest = { expandedYear.value = false },
        content = { YearMenuContent(years, selectedYear, expandedYear) }
    )
}
