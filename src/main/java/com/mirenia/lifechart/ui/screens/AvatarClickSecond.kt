/*
 * Function object that passes each invocation straight to the avatar click callback it was given.
 */
package com.mirenia.lifechart.ui.screens

private class AvatarClickSecond(private val onAvatarClick: () -> Unit) : () -> Unit {
    override fun invoke() { onAvatarClick() }
}
