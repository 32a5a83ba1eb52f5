/*
 * Callback that takes no arguments and has an empty body.
 */
package com.mirenia.lifechart.ui.screens

internal object PreviewNoOpAction3 : () -> Unit {
    override fun invoke() {}
}
