/*
 * Forwarding wrapper used for taps on the empty-avatar placeholder circle.
 */
package com.mirenia.lifechart.ui.screens

internal class AvatarPlaceholderClickAction(
    private val onAvatarClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onAvatarClick()
}
