/*
 * Describes one chart record for upload. SyncClient has Gson write a list of these as the JSON
 * string in the charts form field, using the snake_case keys from @SerializedName.
 */
package com.mirenia.lifechart.network

import com.google.gson.annotations.SerializedName

/**
 * The trailing nullable fields default to null, and Gson omits null fields by default, so unset
 * values are left out of the JSON.
 */
data class SyncChartItem(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("lunar_birthday") val lunarBirthday: String,
    @SerializedName("birth_hour") val birthHour: Int,
    @SerializedName("is_immediate") val isImmediate: Boolean,
    @SerializedName("gender") val gender: Int,
    @SerializedName("age") val age: Int,
    @SerializedName("chart_data") val chartData: String,
    @SerializedName("create_time") val createTime: Long,
    @SerializedName("address") val address: String? = null,
    @SerializedName("pre_adjust_month") val preAdjustMonth: Int? = null,
    @SerializedName("pre_adjust_day") val preAdjustDay: Int? = null,
    @SerializedName("pre_adjust_hour") val preAdjustHour: Int? = null,
    @SerializedName("other_info") val otherInfo: String? = null,
    @SerializedName("remark") val remark: String? = null
)
