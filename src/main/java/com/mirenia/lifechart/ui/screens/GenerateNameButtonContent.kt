package com.mirenia.lifechart.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Button next to the name field that generates a name.
 */
internal class GenerateNameButtonContent(private val nameState: MutableState<String>) :
    @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// This is remembered without keys, so the callback from the first composition is reused
		// and keeps the nameState it captured then.
		TextButton(
			onClick = remember { GenerateNameAction(nameState) },
			content = { Text("随机") }
		)
	}
}
