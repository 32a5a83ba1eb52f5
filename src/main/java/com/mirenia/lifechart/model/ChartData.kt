package com.mirenia.lifechart.model

/**
 * 排盘结果：11 行 7 列的格子，以及标红格子的 [行, 列] 列表。
 */
data class ChartData(
    val chart: List<List<String>>,
    val redPositions: List<List<Int>>
)
