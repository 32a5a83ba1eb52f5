/*
 * Holds fixed, fully opaque ARGB color constants in paired light and dark sets with matching
 * roles, and Theme.kt maps most of them into its Material color schemes.
 */
package com.mirenia.lifechart.ui.theme

import androidx.compose.ui.graphics.Color

val LightPrimary       = Color(0xFF667EEA)
val LightOnPrimary     = Color(0xFFFFFFFF)
val LightBackground    = Color(0xFFF5F5F5)
val LightSurface       = Color(0xFFFFFFFF)
val LightOnBackground  = Color(0xFF1A1A2E)
val LightOnSurface     = Color(0xFF1A1A2E)
val LightCard          = Color(0xFFFFFFFF)
val LightDanger        = Color(0xFFDC3545)

val DarkPrimary        = Color(0xFF818CF8)
val DarkOnPrimary      = Color(0xFFFFFFFF)
val DarkBackground     = Color(0xFF0A0A0A)
val DarkSurface        = Color(0xFF1A1A2E)
val DarkOnBackground   = Color(0xFFE0E0FF)
val DarkOnSurface      = Color(0xFFE0E0FF)
val DarkCard           = Color(0xFF16213E)
val DarkDanger         = Color(0xFFEF4444)

/**
 * Accent, AccentDark and the two Card colors are not part of either scheme, so they apply only
 * where code reads them directly.
 */
val Accent             = Color(0xFFFF00FF)
val AccentDark         = Color(0xFFD946EF)
