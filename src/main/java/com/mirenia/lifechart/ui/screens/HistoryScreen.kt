/*
 * Lists saved records as cards showing name, lunar birthday, gender and creation time, or a
 * centered 暂无记录 when the list is empty. Tapping a card, or its delete icon, only passes that
 * record to the matching callback; opening and deleting are left to the caller. The list is keyed
 * by record id, so each card keeps its identity when records are added or removed around it.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirenia.lifechart.data.LifeChartEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun HistoryScreen(
    records: List<LifeChartEntity>,
    onRecordClick: (LifeChartEntity) -> Unit,
    onDeleteClick: (LifeChartEntity) -> Unit,
    onBack: () -> Unit
) {
    // Rebuilt on each recomposition in the device's default locale. It formats createTime as epoch
    // milliseconds, shown in the device time zone.
    val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("历史记录", fontWeight = FontWeight.Bold) },
                navigationIcon = { BackButtonContent(onBack)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    ) { paddingValues ->
        if (records.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Text("暂无记录", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Skips the list entirely when there are no records.
            return@Scaffold
        }
        // Records are shown in the order given; the DAO already sorts them newest first.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Keys must be unique, because LazyColumn throws when two items share the same id.
            items(records, key = { it.id }) { record ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onRecordClick(record) }
                ) {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the text take the remaining width, which keeps the
                        // delete icon at the end of the row.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(record.name, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                            Text(
                                "${record.lunarBirthday}  ${if (record.gender == 2) "女" else "男"}",
                                fontSize = 14.sp
                            )
                            Text(
                                timeFormat.format(Date(record.createTime)),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp
                            )
                        }
                        // The icon has its own click handler inside the clickable card, so a tap
                        // here reaches onDeleteClick and not onRecordClick.
                        IconButton(onClick = { onDeleteClick(record) }) {
                            Icon(Icons.Default.Delete, contentDescription = "删除")
                        }
                    }
                }
            }
        }
    }
}
