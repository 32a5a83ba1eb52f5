/*
 * Builds the Compose entry form for a person's birth details and turns a submitted form into a
 * LifeChartEntity handed to the caller's onSave. InputScreen keeps the fields that submit or
 * generateName need as remembered MutableState holders, so those top-level functions read and
 * write the same values the form shows. Dropdown choices are stored as strings, where an empty
 * string means nothing is chosen. Submit checks the name, then a complete date, then a day within
 * the month, converts a solar date to lunar through LunarConverter, and stores
 * LifeChartCalculator's age and chart as Gson JSON.
 */
package com.mirenia.lifechart.ui.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.mirenia.lifechart.R
import com.mirenia.lifechart.data.LifeChartEntity
import com.mirenia.lifechart.ui.theme.LifeChartTheme
import com.mirenia.lifechart.util.LifeChartCalculator
import com.mirenia.lifechart.util.LunarConverter
import com.mirenia.lifechart.util.LunarData
import java.time.YearMonth
import java.util.Calendar

/**
 * Renders InputScreen for the IDE preview with callbacks that do nothing and no avatar, so the
 * logo branch is shown.
 */
@Preview(showBackground = true)
@Composable
fun InputScreenPreview() {
    // The converter is built from empty lists; InputScreen uses it only when submit runs, which
    // plain preview rendering does not do.
    val mockLunarConverter = LunarConverter(
        LunarData(
            lunars = emptyList(),
            solarMonth = emptyList(),
            gan = emptyList(),
            zhi = emptyList(),
            animals = emptyList()
        )
    )
    LifeChartTheme {
        InputScreen(
            lunarConverter = mockLunarConverter,
            onSave = { },
            avatarUri = null,
            onAvatarClick = { },
            onNavigateToHistory = { },
            onNavigateToSettings = { }
        )
    }
}

/**
 * Draws the whole form. Each field the caller may save lives in local remembered state, so the
 * values survive recomposition but stay local to this composable. The only data that leaves is the
 * entity given to onSave after submit accepts the input. Navigation and avatar taps go straight to
 * the caller's lambdas.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InputScreen(
    lunarConverter: LunarConverter,
    onSave: (LifeChartEntity) -> Unit,
    avatarUri: Uri?,
    onAvatarClick: () -> Unit,
    onNavigateToHistory: () -> Unit,
    onNavigateToSettings: () -> Unit
) {
    // Each field that submit or generateName touches is kept twice: the State holder, which is
    // passed to those functions, and a delegated var for the composable's own reads and writes.
    // Both point at one value, so a write through either side recomposes the form.
    val nameState = remember { mutableStateOf("") }
    var name by nameState
    // Starts as "lunar", which submit stores as is. Only "solar" makes submit check the month
    // length and convert the date.
    val birthdayTypeState = remember { mutableStateOf("lunar") }
    var birthdayType by birthdayTypeState
    val birthYearState = remember { mutableStateOf("") }
    var birthYear by birthYearState
    val birthMonthState = remember { mutableStateOf("") }
    var birthMonth by birthMonthState
    val birthDayState = remember { mutableStateOf("") }
    var birthDay by birthDayState
    // "uncertain" is both the initial value and the reset value. submit treats it specially
    // instead of parsing it as an hour.
    val selectedHourState = remember { mutableStateOf("uncertain") }
    var selectedHour by selectedHourState
    // 1 and 2 are the only values the gender chips write, and submit saves the number unchanged.
    val genderState = remember { mutableStateOf(1) }
    var gender by genderState
    // Only a plain delegated var, because the zodiac filter affects the year list shown here and
    // is never passed to submit.
    var selectedZodiac by remember { mutableStateOf("") }
    val addressState = remember { mutableStateOf("") }
    var address by addressState
    val preAdjustMonthState = remember { mutableStateOf("") }
    var preAdjustMonth by preAdjustMonthState
    val preAdjustDayState = remember { mutableStateOf("") }
    var preAdjustDay by preAdjustDayState
    val preAdjustHourState = remember { mutableStateOf("") }
    var preAdjustHour by preAdjustHourState
    val otherInfoState = remember { mutableStateOf("") }
    var otherInfo by otherInfoState

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered so one Gson instance is reused across recompositions and handed to submit for
    // serializing the chart.
    val gson = remember { Gson() }

    // Read on each recomposition. The year both caps the year dropdown and is passed to submit for
    // the age calculation.
    val calendar = Calendar.getInstance()
    val currentYear = calendar.get(Calendar.YEAR)

    // Top bar with the title and the history and settings actions; the form itself is in the
    // content lambda and padded by the Scaffold's insets.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = "生命沙盘",
                        fontWeight = FontWeight.Bold
                    )
                },
                actions = {
                    IconButton(onClick = onNavigateToHistory) {
                        // Both action buttons call the caller's navigation lambdas directly, with
                        // no state change here.
                        Icon(imageVector = Icons.Default.History, contentDescription = "历史记录")
                    }
                    IconButton(onClick = onNavigateToSettings) {
                        Icon(imageVector = Icons.Default.Settings, contentDescription = "设置")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    ) { paddingValues ->
        var zodiacSelectorExpanded by remember { mutableStateOf(false) }
        // Open/closed flags for each dropdown, one per menu, remembered inside the content lambda.
        // Each box toggles its own flag, and picking an item or dismissing the menu closes it.
        var yearSelectorExpanded by remember { mutableStateOf(false) }
        var monthSelectorExpanded by remember { mutableStateOf(false) }
        var daySelectorExpanded by remember { mutableStateOf(false) }
        var hourSelectorExpanded by remember { mutableStateOf(false) }
        var preMonthSelectorExpanded by remember { mutableStateOf(false) }
        var preDaySelectorExpanded by remember { mutableStateOf(false) }
        var preHourSelectorExpanded by remember { mutableStateOf(false) }

        // zodiacEn and zodiacCn are parallel lists: index i of one names the same sign as index i
        // of the other, so both lists must keep the same order and length.
        val zodiacEn = listOf("rat", "ox", "tiger", "rabbit", "dragon", "snake", "horse", "goat", "monkey", "rooster", "dog", "pig")
        val zodiacCn = listOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")

        // Zodiac to years mapping
        // 子鼠: 1948,1960,...,2020; 丑牛: 1949,1961,...; etc.
        val zodiacYears = mapOf(
            "rat" to listOf(1948, 1960, 1972, 1984, 1996, 2008, 2020),
            "ox" to listOf(1949, 1961, 1973, 1985, 1997, 2009, 2021),
            "tiger" to listOf(1950, 1962, 1974, 1986, 1998, 2010, 2022),
            "rabbit" to listOf(1951, 1963, 1975, 1987, 1999, 2011, 2023),
            "dragon" to listOf(1952, 1964, 1976, 1988, 2000, 2012, 2024),
            "snake" to listOf(1953, 1965, 1977, 1989, 2001, 2013, 2025),
            "horse" to listOf(1954, 1966, 1978, 1990, 2002, 2014, 2026),
            "goat" to listOf(1955, 1967, 1979, 1991, 2003, 2015, 2027),
            "monkey" to listOf(1956, 1968, 1980, 1992, 2004, 2016, 2028),
            "rooster" to listOf(1957, 1969, 1981, 1993, 2005, 2017, 2029),
            "dog" to listOf(1958, 1970, 1982, 1994, 2006, 2018, 2030),
            "pig" to listOf(1959, 1971, 1983, 1995, 2007, 2019, 2031)
        )

        // The outer padding applies the Scaffold insets first; the scroll then sits inside them,
        // and the 16.dp padding scrolls with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Avatar slot centered at the top. Both branches are the same 80.dp circular, cropped,
            // clickable image, so changing one usually means changing the other.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // A null avatarUri falls back to the bundled logo. A set Uri is loaded
                // asynchronously by Coil.
                if (avatarUri != null) {
                    AsyncImage(
                        model = avatarUri,
                        contentDescription = "头像",
                        modifier = Modifier
                            .size(80.dp)
                            .clip(CircleShape)
                            .clickable(onClick = onAvatarClick),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.logo),
                        contentDescription = "Logo",
                        modifier = Modifier
                            .size(80.dp)
                            .clip(CircleShape)
                            .clickable(onClick = onAvatarClick),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))

            // The name is the one free-text field submit requires. The trailing button overwrites
            // any typed name through the shared State holder.
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text("姓名") },
                trailingIcon = {
                    TextButton(onClick = { generateName(nameState) }) {
                        Text("随机")
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text("生日类型", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Two chips act as a single choice: each writes its own value to birthdayType, so
                // exactly one of them shows as selected.
                FilterChip(
                    selected = birthdayType == "lunar",
                    onClick = { birthdayType = "lunar" },
                    label = { Text("农历") }
                )
                FilterChip(
                    selected = birthdayType == "solar",
                    onClick = { birthdayType = "solar" },
                    label = { Text("公历") }
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            Text("生肖筛选", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))

            // The zodiac picker only narrows the year list below. Its choice is not saved.
            ExposedDropdownMenuBox(
                expanded = zodiacSelectorExpanded,
                onExpandedChange = { zodiacSelectorExpanded = !zodiacSelectorExpanded }
            ) {
                // Shows the Chinese name by looking up the English key's index. An empty
                // selection, or a key missing from zodiacEn, where indexOf gives -1, shows an
                // empty field.
                OutlinedTextField(
                    value = if (selectedZodiac.isNotEmpty()) zodiacCn.getOrElse(zodiacEn.indexOf(selectedZodiac)) { "" } else "",
                    onValueChange = { },
                    readOnly = true,
                    placeholder = { Text("选择生肖") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = zodiacSelectorExpanded) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor(),
                )
                ExposedDropdownMenu(
                    expanded = zodiacSelectorExpanded,
                    onDismissRequest = { zodiacSelectorExpanded = false }
                ) {
                    // Clearing the zodiac also clears the year, matching the way picking a sign
                    // does.
                    DropdownMenuItem(
                        text = { Text("不选") },
                        onClick = {
                            selectedZodiac = ""
                            birthYear = ""
                            zodiacSelectorExpanded = false
                        }
                    )
                    // Choosing any sign empties birthYear, so a year picked under another sign or
                    // under the full list cannot stay selected unless it belongs to the new sign.
                    zodiacEn.forEachIndexed { index, zodiac ->
                        DropdownMenuItem(
                            text = { Text(zodiacCn[index]) },
                            onClick = {
                                selectedZodiac = zodiac
                                birthYear = ""
                                zodiacSelectorExpanded = false
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            Text("出生年月日", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // With no zodiac, years run from currentYear down to 1940, newest first. With a
                // zodiac, only that sign's years from zodiacYears up to currentYear are offered,
                // and an unknown key falls back to the full range.
                val availableYears = if (selectedZodiac.isNotEmpty()) {
                    // The sign's years keep zodiacYears' ascending order, while the full range is
                    // listed newest first. For example, rat with currentYear 2024 offers 1948,
                    // 1960 … 2020, and goat with currentYear 2024 drops 2027.
                    zodiacYears[selectedZodiac]?.filter { it <= currentYear } ?: (1940..currentYear).toList().reversed()
                } else {
                    (1940..currentYear).toList().reversed()
                }
                // Year, month and day each take a third of the row through weight(1f).
                ExposedDropdownMenuBox(
                    expanded = yearSelectorExpanded,
                    onExpandedChange = { yearSelectorExpanded = !yearSelectorExpanded },
                    modifier = Modifier.weight(1f)
                ) {
                    // The field is read-only and its change callback ignores input, so the year
                    // can only be set from the dropdown and is always a plain number string.
                    OutlinedTextField(
                        value = birthYear,
                        onValueChange = { },
                        readOnly = true,
                        placeholder = { Text("年") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = yearSelectorExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor(),
                    )
                    ExposedDropdownMenu(
                        expanded = yearSelectorExpanded,
                        onDismissRequest = { yearSelectorExpanded = false }
                    ) {
                        // Each item stores the year as a string. submit later parses it with
                        // toInt, which works because only listed numbers reach it.
                        availableYears.forEach { year ->
                            DropdownMenuItem(
                                text = { Text("$year 年") },
                                onClick = {
                                    birthYear = year.toString()
                                    yearSelectorExpanded = false
                                }
                            )
                        }
                    }
                }

                // Months 1–12 are stored without padding, for example "3"; submit pads them to two
                // digits when it builds the date string.
                ExposedDropdownMenuBox(
                    expanded = monthSelectorExpanded,
                    onExpandedChange = { monthSelectorExpanded = !monthSelectorExpanded },
                    modifier = Modifier.weight(1f)
                ) {
                    OutlinedTextField(
                        value = birthMonth,
                        onValueChange = { },
                        readOnly = true,
                        placeholder = { Text("月") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = monthSelectorExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor(),
                    )
                    ExposedDropdownMenu(
                        expanded = monthSelectorExpanded,
                        onDismissRequest = { monthSelectorExpanded = false }
                    ) {
                        (1..12).forEach { m ->
                            DropdownMenuItem(
                                text = { Text("$m 月") },
                                onClick = {
                                    birthMonth = m.toString()
                                    monthSelectorExpanded = false
                                }
                            )
                        }
                    }
                }

                // The day list always offers 1–31 whatever the month or calendar type; submit
                // rejects days beyond the month.
                ExposedDropdownMenuBox(
                    expanded = daySelectorExpanded,
                    onExpandedChange = { daySelectorExpanded = !daySelectorExpanded },
                    modifier = Modifier.weight(1f)
                ) {
                    OutlinedTextField(
                        value = birthDay,
                        onValueChange = { },
                        readOnly = true,
                        placeholder = { Text("日") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = daySelectorExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor(),
                    )
                    ExposedDropdownMenu(
                        expanded = daySelectorExpanded,
                        onDismissRequest = { daySelectorExpanded = false }
                    ) {
                        (1..31).forEach { d ->
                            DropdownMenuItem(
                                text = { Text("$d 日") },
                                onClick = {
                                    birthDay = d.toString()
                                    daySelectorExpanded = false
                                }
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            Text("出生时间", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            // Birth hour picker. Its stored value is a string key, not the label.
            ExposedDropdownMenuBox(
                expanded = hourSelectorExpanded,
                onExpandedChange = { hourSelectorExpanded = !hourSelectorExpanded }
            ) {
                // Maps the stored key back to its label. Any key not listed falls back to the
                // uncertain label, the same label as "uncertain" itself. The labels must stay in
                // step with the hours list below.
                OutlinedTextField(
                    value = selectedHour.let {
                        when (it) {
                            "uncertain" -> "时辰不确定"
                            "0" -> "无"
                            "23" -> "子(23-01点)"
                            "1" -> "丑(01-03点)"
                            "3" -> "寅(03-05点)"
                            "5" -> "卯(05-07点)"
                            "7" -> "辰(07-09点)"
                            "9" -> "巳(09-11点)"
                            "11" -> "午(11-13点)"
                            "13" -> "未(13-15点)"
                            "15" -> "申(15-17点)"
                            "17" -> "酉(17-19点)"
                            "19" -> "戍(19-21点)"
                            "21" -> "亥(21-23点)"
                            else -> "时辰不确定"
                        }
                    },
                    onValueChange = { },
                    readOnly = true,
                    placeholder = { Text("选择出生时辰") },
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = hourSelectorExpanded) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor(),
                )
                ExposedDropdownMenu(
                    expanded = hourSelectorExpanded,
                    onDismissRequest = { hourSelectorExpanded = false }
                ) {
                    // Keys are the start hour of each two-hour period as strings. "0" is the "无"
                    // entry and "uncertain" is the special case submit resolves from the clock.
                    // Every key except "uncertain" must parse as an Int, because submit calls
                    // toInt on it.
                    val hours = listOf(
                        "uncertain" to "时辰不确定",
                        "0" to "无",
                        "23" to "子(23-01点)",
                        "1" to "丑(01-03点)",
                        "3" to "寅(03-05点)",
                        "5" to "卯(05-07点)",
                        "7" to "辰(07-09点)",
                        "9" to "巳(09-11点)",
                        "11" to "午(11-13点)",
                        "13" to "未(13-15点)",
                        "15" to "申(15-17点)",
                        "17" to "酉(17-19点)",
                        "19" to "戍(19-21点)",
                        "21" to "亥(21-23点)"
                    )
                    // Each entry writes its key to selectedHour; the label is only for display.
                    hours.forEach { (value, label) ->
                        DropdownMenuItem(
                            text = { Text(label) },
                            onClick = {
                                selectedHour = value
                                hourSelectorExpanded = false
                            }
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            Text("性别", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Same single-choice chip pattern as the birthday type, writing the gender as 1 or
                // 2.
                FilterChip(
                    selected = gender == 1,
                    onClick = { gender = 1 },
                    label = { Text("男") }
                )
                FilterChip(
                    selected = gender == 2,
                    onClick = { gender = 2 },
                    label = { Text("女") }
                )
            }
            Spacer(modifier = Modifier.height(12.dp))

            Text("地址（选填）", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            // Free text. submit trims it and saves null when nothing is left.
            OutlinedTextField(
                value = address,
                onValueChange = { address = it },
                placeholder = { Text("请输入地址") },
                modifier = Modifier.fillMaxWidth(),
                maxLines = 4,
                minLines = 2,
                shape = RoundedCornerShape(12.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text("预调整（选填）", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            // Optional pre-adjustment month, day and hour pickers. Each stays an empty string
            // until chosen and is saved as null in that case.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ExposedDropdownMenuBox(
                    expanded = preMonthSelectorExpanded,
                    onExpandedChange = { preMonthSelectorExpanded = !preMonthSelectorExpanded },
                    modifier = Modifier.weight(1f)
                ) {
                    // Read-only like the birth fields, so the value is always empty or a number
                    // from the dropdown.
                    OutlinedTextField(
                        value = preAdjustMonth,
                        onValueChange = { },
                        readOnly = true,
                        placeholder = { Text("月") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = preMonthSelectorExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor()
                    )
                    ExposedDropdownMenu(
                        expanded = preMonthSelectorExpanded,
                        onDismissRequest = { preMonthSelectorExpanded = false }
                    ) {
                        (1..12).forEach { m ->
                            DropdownMenuItem(
                                text = { Text("${m}月") },
                                onClick = {
                                    preAdjustMonth = m.toString()
                                    preMonthSelectorExpanded = false
                                }
                            )
                        }
                    }
                }

                ExposedDropdownMenuBox(
                    expanded = preDaySelectorExpanded,
                    onExpandedChange = { preDaySelectorExpanded = !preDaySelectorExpanded },
                    modifier = Modifier.weight(1f)
                ) {
                    // Days 1–31 with no check against any month; submit saves the number as given.
                    OutlinedTextField(
                        value = preAdjustDay,
                        onValueChange = { },
                        readOnly = true,
                        placeholder = { Text("天") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = preDaySelectorExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor()
                    )
                    ExposedDropdownMenu(
                        expanded = preDaySelectorExpanded,
                        onDismissRequest = { preDaySelectorExpanded = false }
                    ) {
                        (1..31).forEach { d ->
                            DropdownMenuItem(
                                text = { Text("${d}天") },
                                onClick = {
                                    preAdjustDay = d.toString()
                                    preDaySelectorExpanded = false
                                }
                            )
                        }
                    }
                }

                ExposedDropdownMenuBox(
                    expanded = preHourSelectorExpanded,
                    onExpandedChange = { preHourSelectorExpanded = !preHourSelectorExpanded },
                    modifier = Modifier.weight(1f)
                ) {
                    OutlinedTextField(
                        value = preAdjustHour,
                        onValueChange = { },
                        readOnly = true,
                        placeholder = { Text("时") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = preHourSelectorExpanded) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .menuAnchor()
                    )
                    // Hours run 0–23, a plain clock hour, unlike the two-hour period keys of the
                    // birth hour.
                    ExposedDropdownMenu(
                        expanded = preHourSelectorExpanded,
                        onDismissRequest = { preHourSelectorExpanded = false }
                    ) {
                        (0..23).forEach { h ->
                            DropdownMenuItem(
                                text = { Text("${h}时") },
                                onClick = {
                                    preAdjustHour = h.toString()
                                    preHourSelectorExpanded = false
                                }
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            Text("其他事项（选填）", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            Spacer(modifier = Modifier.height(4.dp))
            // Optional notes, trimmed on submit and saved as null when nothing is left.
            OutlinedTextField(
                value = otherInfo,
                onValueChange = { otherInfo = it },
                placeholder = { Text("请输入需要添加的信息") },
                modifier = Modifier.fillMaxWidth(),
                maxLines = 6,
                minLines = 3,
                shape = RoundedCornerShape(12.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Reset writes every field back to its initial value except birthdayType, which
                // keeps its current chip. The dropdown open flags are not touched.
                OutlinedButton(
                    onClick = {
                        name = ""
                        birthYear = ""
                        birthMonth = ""
                        birthDay = ""
                        selectedHour = "uncertain"
                        selectedZodiac = ""
                        gender = 1
                        address = ""
                        preAdjustMonth = ""
                        preAdjustDay = ""
                        preAdjustHour = ""
                        otherInfo = ""
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text("重置")
                }

                // Passes the State holders rather than their values, so submit reads the field
                // contents at the moment of the tap. The argument order must match submit's
                // parameter list exactly.
                Button(
                    onClick = {
                        submit(
                            context, lunarConverter, currentYear, gson, onSave, nameState, birthYearState, birthMonthState, birthDayState, birthdayTypeState, selectedHourState, genderState, addressState, preAdjustMonthState, preAdjustDayState, preAdjustHourState, otherInfoState
                        )
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    Text("我的八字")
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Fills the name field with a generated label, writing through the shared holder so the text field
 * recomposes with it.
 */
internal fun generateName(nameState: MutableState<String>) {
    var name by nameState
    // random() on an IntRange includes both ends, so the suffix is any of 1 through 999.
    val number = (1..999).random()
    name = "缘主 $number"
}

/**
 * Checks the form, derives the lunar birthday, the resolved hour, the age and the chart, and hands
 * one LifeChartEntity to onSave. Each failed check shows a short Toast and returns before onSave,
 * so at most one entity is produced per call.
 */
internal fun submit(
    context: Context,
    lunarConverter: LunarConverter,
    currentYear: Int,
    gson: Gson,
    onSave: (LifeChartEntity) -> Unit,
    nameState: MutableState<String>,
    birthYearState: MutableState<String>,
    birthMonthState: MutableState<String>,
    birthDayState: MutableState<String>,
    birthdayTypeState: MutableState<String>,
    selectedHourState: MutableState<String>,
    genderState: MutableState<Int>,
    addressState: MutableState<String>,
    preAdjustMonthState: MutableState<String>,
    preAdjustDayState: MutableState<String>,
    preAdjustHourState: MutableState<String>,
    otherInfoState: MutableState<String>
) {
    // Read-only delegates over the holders; every read inside this call sees the state's current
    // value.
    val name by nameState
    val birthYear by birthYearState
    val birthMonth by birthMonthState
    val birthDay by birthDayState
    val birthdayType by birthdayTypeState
    val selectedHour by selectedHourState
    val gender by genderState
    val address by addressState
    val preAdjustMonth by preAdjustMonthState
    val preAdjustDay by preAdjustDayState
    val preAdjustHour by preAdjustHourState
    val otherInfo by otherInfoState

    // Returns null unless year, month and day are all chosen. Otherwise it builds "yyyy-MM-dd",
    // for example "2001", "3", "7" giving "2001-03-07".
    fun getBirthdayStr(): String? {
        if (birthYear.isEmpty() || birthMonth.isEmpty() || birthDay.isEmpty()) return null
        // toInt then toString strips any stray leading zero before padStart pads to two digits.
        // The dropdowns only ever store plain numbers.
        return "$birthYear-${birthMonth.toInt().toString().padStart(2, '0')}-${birthDay.toInt().toString().padStart(2, '0')}"
    }

    // The name is checked first, so an empty name is reported even when the date is also missing.
    // A name of only spaces counts as blank.
    if (name.isBlank()) {
        Toast.makeText(context, "请输入姓名", Toast.LENGTH_SHORT).show()
        return
    }

    // The Elvis branch returns from submit itself, so the code below always has a complete date
    // string.
    var birthdayStr = getBirthdayStr() ?: run {
        Toast.makeText(context, "请选择完整日期", Toast.LENGTH_SHORT).show()
        return
    }

    // The date string is split back into numbers to check the day. The year is the first part
    // because the dropdown years have no dashes.
    val parts = birthdayStr.split("-")
    val year = parts[0].toInt()
    val month = parts[1].toInt()
    val day = parts[2].toInt()

    // The day list runs to 31 for every month: a day the month lacks (solar 2月30日, lunar 31日)
    // is refused, not converted.
    val lastDay = if (birthdayType == "solar") YearMonth.of(year, month).lengthOfMonth() else 30
    // For example, solar 2023-02-29: lengthOfMonth is 28, so the day is refused. Any lunar day up
    // to 30 passes without a month-specific check.
    if (day > lastDay) {
        Toast.makeText(context, "请选择有效日期", Toast.LENGTH_SHORT).show()
        return
    }

    // Solar birthdays are stored as their lunar equivalent
    if (birthdayType == "solar") {
        // Only solar input is converted; lunar input keeps the string built by getBirthdayStr.
        val lunar = lunarConverter.solarToLunar(year, month, day)
        // Rebuilds birthdayStr in the same padded "yyyy-MM-dd" form, so the parsing below reads
        // lunar and directly entered dates the same way.
        birthdayStr = "${lunar.year}-${lunar.month.toString().padStart(2, '0')}-${lunar.day.toString().padStart(2, '0')}"
    }

    // "uncertain" is replaced by the current clock hour folded to 1–12. For example, 14:00 gives
    // 2, and both 0:00 and 12:00 give 12. Any other key is parsed as the chosen hour.
    val hourValue = if (selectedHour == "uncertain") {
        (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) % 12).let { if (it == 0) 12 else it }
    } else {
        selectedHour.toInt()
    }
    // The flag keeps the uncertain choice visible in the saved entity, since hourValue alone no
    // longer shows it.
    val hourIsUncertain = selectedHour == "uncertain"

    // Re-split after any conversion, so the year, month and day used below are always the lunar
    // ones.
    val birthdayParts = birthdayStr.split("-")
    val birthdayYear = birthdayParts[0].toInt()
    // The age comes from the lunar birth year and the currentYear captured at composition, not
    // from the clock read at tap time.
    val age = LifeChartCalculator.calculateAge(birthdayYear, currentYear)

    val lunarMonth = birthdayParts[1].toInt()
    val lunarDay = birthdayParts[2].toInt()

    // The chart is computed from age, lunar month, lunar day and the resolved hour. Gson turns the
    // result into the JSON string stored as chartData.
    val chartWithMeta = LifeChartCalculator.calculateChartWithMeta(age, lunarMonth, lunarDay, hourValue)
    val chartData = gson.toJson(chartWithMeta)

    // birthdayType records what the user entered, while lunarBirthday always holds the lunar date.
    // createTime is the epoch time in milliseconds at submission.
    onSave(
        LifeChartEntity(
            name = name,
            birthdayType = birthdayType,
            lunarBirthday = birthdayStr,
            birthHour = hourValue,
            isImmediate = hourIsUncertain,
            gender = gender,
            age = age,
            chartData = chartData,
            createTime = System.currentTimeMillis(),
            address = address.trim().ifEmpty { null },
            preAdjustMonth = preAdjustMonth.toIntOrNull(),
            preAdjustDay = preAdjustDay.toIntOrNull(),
            preAdjustHour = preAdjustHour.toIntOrNull(),
            otherInfo = otherInfo.trim().ifEmpty { null }
        )
    )
}
