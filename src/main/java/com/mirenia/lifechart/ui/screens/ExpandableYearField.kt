/*
 * Draws a read-only year field that anchors an exposed dropdown menu; the menu items come from
 * YearDropdownContent. It must run inside an ExposedDropdownMenuBox, because menuAnchor and
 * ExposedDropdownMenu come from that scope. The caller owns two MutableStates: expandedState sets
 * both the arrow icon and whether the menu is shown, and selectedYearState picks the label.
 * Nothing here sets expandedState to true. Dismissing goes through a remembered DismissMenu.
 */
package com.mirenia.lifechart.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// 年份选择下拉字段
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExposedDropdownMenuBoxScope.ExpandableYearField(
    currentYear: Int,
    targetYear: Int,
    selectedYearState: MutableState<Int?>,
    expandedState: MutableState<Boolean>,
    birthYear: Int,
    maxYear: Int
) {
    // Read once, so the trailing icon and the menu show the same open state in each recomposition.
    val isExpanded = expandedState.value

    // 当selectedYearState=null时，显示"当前 (${currentYear}年)"
    // 当selectedYearState不为null时，显示"${targetYear}年"
    val displayValue = if (selectedYearState.value == null) "当前 (${currentYear}年)" else "${targetYear}年"

    // Typing is ignored, so the label changes only through selectedYearState. A non-null selection
    // shows targetYear: for example, 2030 becomes "2030年".
    OutlinedTextField(
        value = displayValue,
        onValueChange = { /* 禁用编辑 */ },
        modifier = Modifier
            .fillMaxWidth()
            .menuAnchor(), // 关键：标记为下拉菜单的锚点
        readOnly = true, // 只读
        textStyle = LocalTextStyle.current.copy(fontSize = 14.sp),
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded)
        },
        shape = RoundedCornerShape(8.dp)
    )

    // 下拉菜单
    ExposedDropdownMenu(
        expanded = isExpanded,
        onDismissRequest = remember { DismissMenu(expandedState) },
        content = {
            YearDropdownContent(birthYear, maxYear, currentYear, selectedYearState, expandedState)
        }
    )
}
