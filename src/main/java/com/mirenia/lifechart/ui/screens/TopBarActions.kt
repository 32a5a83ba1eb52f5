/*
 * Places two text buttons in the caller's row. One button calls the history callback and the other
 * calls the settings callback. Both labels use the theme's onPrimaryContainer color.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.TopBarActions(onNavigateToHistory: () -> Unit, onNavigateToSettings: () -> Unit) {
    TextButton(onClick = { onNavigateToHistory() }) {
        Text("历史", color = MaterialTheme.colorScheme.onPrimaryContainer)
    }
    TextButton(onClick = { onNavigateToSettings() }) {
        Text("设置", color = MaterialTheme.colorScheme.onPrimaryContainer)
    }
}
