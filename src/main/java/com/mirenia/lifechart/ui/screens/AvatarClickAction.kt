/*
 * Wraps an avatar-click callback as a function object that forwards each call.
 */
package com.mirenia.lifechart.ui.screens

internal class AvatarClickAction(
    private val onAvatarClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onAvatarClick()
}
