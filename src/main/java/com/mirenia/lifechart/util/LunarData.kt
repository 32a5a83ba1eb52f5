package com.mirenia.lifechart.util

/**
 * 农历数据表
 */
data class LunarData(
    val lunars: List<Int>,
    val solarMonth: List<Int>,
    val gan: List<String>,
    val zhi: List<String>,
    val animals: List<String>
)
