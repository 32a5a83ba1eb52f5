package com.mirenia.lifechart.util

/**
 * 农历日期数据类
 */
data class LunarDate(
    val year: Int,               // 农历年份
    val month: Int,              // 农历月份
    val day: Int,                // 农历日
    val yearGanZhi: String,      // 干支年，如"甲辰"
    val zodiac: String,          // 生肖，如"龙"
    val isLeapMonth: Boolean     // 是否闰月
)
