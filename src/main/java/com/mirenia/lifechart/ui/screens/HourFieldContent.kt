/*
 * Renders a read-only hour picker inside an exposed dropdown box: the text field shows the stored
 * hour, and the attached menu lists the choices. The selected and expanded states are shared with
 * the menu items and the dismiss handler, which write the choice and close the menu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.HourFieldContent(
    selectedHour: MutableState<String>,
    expandedHour: MutableState<Boolean>
) {
    // The sentinel "uncertain" is shown as 不确定, and any other value gets the 点 suffix, so "7"
    // displays as "7点".
    OutlinedTextField(
        value = if (selectedHour.value == "uncertain") {
            "不确定"
        } else {
            selectedHour.value + "点"
        },
        onValueChange = {},
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        readOnly = true,
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedHour.value) },
        shape = RoundedCornerShape(12.dp))
    ExposedDropdownMenu(
        expanded = expandedHour.value,
        onDismissRequest = remember { HourMenuDismiss(expandedHour) }
    ) {
        HourMenuContent(selectedHour, expandedHour)
    }
}
