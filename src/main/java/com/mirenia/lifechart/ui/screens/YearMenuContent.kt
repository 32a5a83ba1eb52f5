/*
 * Adds one dropdown entry per year, in list order, each showing the year with 年; clicking an entry
 * stores that year and closes the menu. An empty list yields no entries.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.YearMenuContent(
    years: List<Int>,
    selectedYear: MutableState<String>,
    expandedYear: MutableState<Boolean>
) {
    years.forEach { year ->
        DropdownMenuItem(
            text = { YearItemText(year) },
            onClick = remember(year) { YearItemClick(year, selectedYear, expandedYear) }
        )
    }
}
