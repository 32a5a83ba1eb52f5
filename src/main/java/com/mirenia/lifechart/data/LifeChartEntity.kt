package com.mirenia.lifechart.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column names come from property names, so the migration SQL must spell them exactly.
 */
@Entity(tableName = "life_chart")
data class LifeChartEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val birthdayType: String,    // 生日类型
    val lunarBirthday: String,   // 出生日期
    val birthHour: Int,          // 出生时辰
    val isImmediate: Boolean,
    val gender: Int,
    val age: Int,
    val chartData: String,       // 排盘数据
    val createTime: Long,        // 创建时间戳
    val uuid: String = "",       // 全局唯一标识 (用于同步)
    val synced: Boolean = false, // 是否已同步
    val address: String? = null, // 出生地点
    val preAdjustMonth: Int? = null, // 排盘矫正: 生日调整月
    val preAdjustDay: Int? = null,   // 排盘矫正: 生日调整日
    val preAdjustHour: Int? = null,  // 排盘矫正: 生时调整时
    val otherInfo: String? = null,   // 其他信息
    val remark: String? = null       // 备注
)
