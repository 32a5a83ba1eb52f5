/*
 * Accepts a text change and discards it, leaving every state untouched.
 */
package com.mirenia.lifechart.ui.screens

internal object IgnoreValueChange : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
