/*
 * Renders the inside of an exposed dropdown box for picking a zodiac filter: a read-only field
 * that shows the current choice, with the menu items supplied by ZodiacMenuContent. It must be
 * called with an ExposedDropdownMenuBoxScope, because both the anchor modifier and the menu come
 * from that scope. It only reads the three shared states, and the callbacks write them.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal class ZodiacDropdownBoxContent(
    private val zodiacs: List<String>,
    private val zodiacKeys: List<String>,
    private val zodiacFilterState: MutableState<String>,
    private val expandedZodiacState: MutableState<Boolean>,
    private val selectedYearState: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        val zodiacFilter = zodiacFilterState.value
        // An empty filter shows the fixed no-filter label; otherwise the two lists are matched by
        // position, so a filter equal to zodiacKeys[2] displays zodiacs[2].
        val zodiacValue = if (zodiacFilter.isEmpty()) {
            "不限生肖"
        } else {
            zodiacs[zodiacKeys.indexOf(zodiacFilter)]
        }
        val zodiacMenuAnchor = with(scope) { Modifier.fillMaxWidth().menuAnchor() }
        val zodiacFieldShape = RoundedCornerShape(12.dp)
        val zodiacTrailingIcon = ZodiacTrailingIcon(expandedZodiacState)

        // Read-only field: the value only changes through the dropdown menu
        OutlinedTextField(
            value = zodiacValue,
            onValueChange = IgnoreStringChange(),
            modifier = zodiacMenuAnchor,
            readOnly = true,
            trailingIcon = { zodiacTrailingIcon() },
            shape = zodiacFieldShape
        )

        // remember keeps a single dismiss callback across recompositions instead of building a new
        // one on every pass.
        val closeZodiacMenu = remember {
            CloseZodiacMenu(expandedZodiacState)
        }

        scope.ExposedDropdownMenu(
            expanded = expandedZodiacState.value,
            onDismissRequest = closeZodiacMenu
        ) {
            ZodiacMenuContent(zodiacKeys, zodiacFilterState, expandedZodiacState, selectedYearState, zodiacs).invoke(this)
        }
    }
}
