package com.mirenia.lifechart.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Fills the name field with a generated name.
 */
internal class GenerateNameAction(private val nameState: MutableState<String>) :
    () -> Unit {
	/**
	 * The name state is passed, so the generated name is written straight into the field.
	 */
	override fun invoke() {
		generateName(nameState)
	}
}
