/*
 * Shows one saved record: its fields, a year picker, the chart grid and an editable remark. With
 * no year picked, the chart is the JSON stored with the record. Picking a year recomputes the
 * chart through LifeChartCalculator for the age reached in that year, using the month and day
 * parsed from lunarBirthday. A null record shows a loading text instead. Saving hands a copy of
 * the record with the trimmed remark to onSave.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.mirenia.lifechart.data.LifeChartEntity
import com.mirenia.lifechart.model.ChartData
import com.mirenia.lifechart.util.LifeChartCalculator
import java.util.Calendar

@Composable
fun DetailScreen(
    record: LifeChartEntity?,
    onBack: () -> Unit,
    onDelete: () -> Unit,
    onSave: (LifeChartEntity) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(record?.name ?: "详情", fontWeight = FontWeight.Bold) },
                navigationIcon = { BackButtonContent(onBack)() },
                actions = {
                    if (record != null) {
                        // Delete is offered only once a record is loaded. The deletion itself is
                        // left to the onDelete callback.
                        IconButton(onClick = onDelete) {
                            Icon(Icons.Default.Delete, contentDescription = "删除")
                        }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    ) { paddingValues ->
        if (record == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) { Text("加载中...") }
            // Ends only the content lambda, so the top bar still renders during loading.
            return@Scaffold
        }
        // Read from the device calendar on each recomposition.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // lunarBirthday is "yyyy-MM-dd" in lunar terms, as InputScreen's submit stores it.
        val parts = record.lunarBirthday.split("-").map { it.toInt() }
        // parts[0] is the year. parts[1] and parts[2] are the month and day, which are used only
        // when a year is picked.
        val birthYear = parts[0]
        // The picker runs up to 20 years past the later of now and birth. For example, a 1990
        // birth viewed in 2024 gives 2044.
        val maxYear = maxOf(currentYear, birthYear) + 20
        // null means no year is picked. The dropdown writes this value and the chart below is
        // keyed on it.
        val selectedYearState = remember { mutableStateOf<Int?>(null) }
        val expandedState = remember { mutableStateOf(false) }
        // Keyed on record.id, so opening a different record resets the field to that record's
        // stored remark, while edits survive recompositions of the same record.
        var remark by remember(record.id) { mutableStateOf(record.remark ?: "") }
        // What the year field shows: the current year when nothing is picked.
        val targetYear = selectedYearState.value ?: currentYear

        // With no year picked the saved chart shows; a picked year gets the chart for the age in it.
        val chartData = remember(record.chartData, selectedYearState.value) {
            val year = selectedYearState.value
            if (year == null) {
                // The stored JSON is parsed again only when the saved chart string or the picked
                // year changes.
                Gson().fromJson(record.chartData, ChartData::class.java)
            } else {
                val age = LifeChartCalculator.calculateAge(birthYear, year)
                // Month, day and hour come from the record; only the age changes with the picked
                // year.
                LifeChartCalculator.calculateChartWithMeta(age, parts[1], parts[2], record.birthHour)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            InfoLine("姓名", record.name)
            // Gender 2 shows 女; any other value shows 男.
            InfoLine("性别", if (record.gender == 2) "女" else "男")
            InfoLine("农历生日", record.lunarBirthday)
            // When isImmediate is set, the hour is marked as taken from the current time.
            InfoLine("出生时辰", if (record.isImmediate) "${record.birthHour}（按当前时间）" else "${record.birthHour}")
            // This is the stored age. It stays as saved even when a different year is picked for
            // the chart.
            InfoLine("年龄", "${record.age}")
            // The optional fields appear only when non-null. The three adjustment values get the
            // 月, 天 and 时 suffixes.
            record.address?.let { InfoLine("地址", it) }
            record.preAdjustMonth?.let { InfoLine("预调整月", "${it}月") }
            record.preAdjustDay?.let { InfoLine("预调整日", "${it}天") }
            record.preAdjustHour?.let { InfoLine("预调整时", "${it}时") }
            record.otherInfo?.let { InfoLine("其他事项", it) }
            Spacer(modifier = Modifier.height(12.dp))

            ExposedDropdownMenuBox(
                expanded = expandedState.value,
                onExpandedChange = { expandedState.value = it }
            ) {
                // The field receives the shared selection and expanded states and the range
                // birthYear..maxYear.
                ExpandableYearField(currentYear, targetYear, selectedYearState, expandedState, birthYear, maxYear)
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Shows whichever chart chartData holds, either the saved one or the recomputed one.
            ChartGrid(chartData)
            Spacer(modifier = Modifier.height(16.dp))

            OutlinedTextField(
                value = remark,
                onValueChange = { remark = it },
                label = { Text("备注") },
                modifier = Modifier.fillMaxWidth(),
                minLines = 2,
                shape = RoundedCornerShape(12.dp)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Button(
                onClick = { onSave(record.copy(remark = remark.trim().ifEmpty { null })) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            ) { Text("保存备注") }
        }
    }
}

@Composable
private fun InfoLine(label: String, value: String) {
    // One line per field, with a full-width colon between the label and the value.
    Text("$label：$value", fontSize = 14.sp, modifier = Modifier.padding(vertical = 2.dp))
}

/** 排盘格子：标红位置的数字显示为红色 */
@Composable
private fun ChartGrid(chartData: ChartData) {
    // Each red position becomes a (row, column) pair in a set, so [3, 5] marks row 3, column 5.
    // Every entry must hold at least two numbers.
    val red = chartData.redPositions.map { it[0] to it[1] }.toSet()
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        // Rows and cells are indexed from 0, so cell-0-0 is the top-left cell. The grid size
        // follows the lists rather than a fixed shape.
        chartData.chart.forEachIndexed { r, row ->
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                row.forEachIndexed { c, cell ->
                    Box(
                        modifier = Modifier
                            .size(36.dp)
                            .border(1.dp, MaterialTheme.colorScheme.surfaceVariant),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            cell,
                            modifier = Modifier.testTag("cell-$r-$c"),
                            color = if ((r to c) in red) Color.Red else MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
