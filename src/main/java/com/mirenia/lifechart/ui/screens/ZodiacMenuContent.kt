/*
 * Fills the zodiac dropdown with a first item that clears the filter, then one item per zodiac key
 * that selects that key. Each label is taken from zodiacs at the same index as its key, so the two
 * lists need the same order and length. Every click also closes the menu and resets the selected
 * year.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ZodiacMenuContent(
    private val zodiacKeys: List<String>,
    private val zodiacFilterState: MutableState<String>,
    private val expandedZodiacState: MutableState<Boolean>,
    private val selectedYearState: MutableState<String>,
    private val zodiacs: List<String>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val clearZodiacFilter = remember {
            ClearZodiacFilter(zodiacFilterState, expandedZodiacState, selectedYearState)
        }

        DropdownMenuItem(
            text = { Text("不限生肖") },
            onClick = clearZodiacFilter
        )

        zodiacKeys.forEachIndexed { index, key ->
            val selectZodiac = remember(key) {
                SelectZodiacItem(key, zodiacFilterState, expandedZodiacState, selectedYearState)
            }

            DropdownMenuItem(
                text = { ZodiacItemText(zodiacs, index).invoke() },
                onClick = selectZodiac
            )
        }
    }
}
