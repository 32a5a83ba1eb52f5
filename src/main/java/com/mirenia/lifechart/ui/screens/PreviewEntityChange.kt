/*
 * Callback that accepts a LifeChartEntity and does nothing with it.
 */
package com.mirenia.lifechart.ui.screens

import com.mirenia.lifechart.data.LifeChartEntity

internal object PreviewEntityChange : (LifeChartEntity) -> Unit {
    override fun invoke(it: LifeChartEntity) {
    }
}
