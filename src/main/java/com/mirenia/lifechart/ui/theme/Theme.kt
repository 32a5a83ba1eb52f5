/*
 * Builds one light and one dark Material 3 color scheme from the palette constants. It wraps
 * content in MaterialTheme using whichever scheme the dark flag picks. Both schemes are created
 * once at file level, so recompositions reuse the same objects.
 */
package com.mirenia.lifechart.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here, such as secondary and tertiary, keep the library's light defaults rather
 * than palette colors.
 */
private val LightColorScheme: ColorScheme = lightColorScheme(
    primary = LightPrimary,
    onPrimary = LightOnPrimary,
    background = LightBackground,
    onBackground = LightOnBackground,
    surface = LightSurface,
    onSurface = LightOnSurface,
    surfaceVariant = Color(0xFFEEEEEE),
    onSurfaceVariant = Color(0xFF666666),
    error = LightDanger,
)

private val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = DarkPrimary,
    onPrimary = DarkOnPrimary,
    background = DarkBackground,
    onBackground = DarkOnBackground,
    surface = DarkSurface,
    onSurface = DarkOnSurface,
    surfaceVariant = Color(0xFF2A2A3E),
    onSurfaceVariant = Color(0xFFAAAAAA),
    error = DarkDanger,
)

/**
 * darkTheme defaults to the system setting read during composition; passing false forces
 * LightColorScheme even on a dark device.
 */
@Composable
fun LifeChartTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Typography() is the stock Material type scale, so only colors differ from the defaults.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography = Typography(),
        content = content,
    )
}
