/*
 * A text-change callback that discards every string it receives.
 */
package com.mirenia.lifechart.ui.screens

internal class IgnoreStringChange : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
