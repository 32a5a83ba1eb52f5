package com.mirenia.lifechart.ui.screens

import com.mirenia.lifechart.data.LifeChartEntity

/**
 * Discards the given entity; every call has no effect.
 */
internal object PreviewEntityChange : Function1<LifeChartEntity, Unit> {
    override fun invoke(it: LifeChartEntity) {
    }
}
