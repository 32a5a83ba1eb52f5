/*
 * Builds the app's single Compose screen flow: a navigation graph of authorize, input, detail,
 * history and settings routes that all share one view model. onCreate first reads this activity's
 * private preferences, the stored avatar URI and the lunar data asset, and then composes the
 * graph. The start route needs both a stored authorization flag and an unexpired AuthStore entry.
 * The avatar URI is Compose state on the activity, so the picker callback and the screens all see
 * the same value. Saving a record opens its detail route using the id returned by the view model,
 * and the clear actions reset the flag and the stored credentials.
 */
package com.mirenia.lifechart

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.edit
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.mirenia.lifechart.data.LifeChartEntity
import com.mirenia.lifechart.ui.screens.AuthorizeScreen
import com.mirenia.lifechart.ui.screens.DetailScreen
import com.mirenia.lifechart.ui.screens.HistoryScreen
import com.mirenia.lifechart.ui.screens.InputScreen
import com.mirenia.lifechart.ui.screens.SettingsScreen
import com.mirenia.lifechart.ui.theme.LifeChartTheme
import com.mirenia.lifechart.util.AuthStore
import com.mirenia.lifechart.util.AvatarStore
import com.mirenia.lifechart.util.LunarConverter
import com.mirenia.lifechart.util.LunarData
import com.mirenia.lifechart.viewmodel.MainViewModel
import com.mirenia.lifechart.viewmodel.MainViewModelFactory

class MainActivity : ComponentActivity() {
    /**
     * Kept as Compose state so InputScreen and SettingsScreen recompose when a pick or a clear
     * action changes it. Null means no avatar.
     */
    private var avatarState by mutableStateOf<Uri?>(null)

    /**
     * Registered in a property initializer, so it is registered during construction, before the
     * activity starts, as the result API requires. A cancelled pick gives null and changes
     * nothing.
     */
    private val imagePickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // avatarState is refreshed only when the copy reports success, so a failed copy keeps
            // the previous avatar.
            if (AvatarStore.copyFrom(this, it)) {
                avatarState = AvatarStore.uri(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the "authorized" key is read or written through this activity-private preferences
        // file.
        val prefs = getPreferences(MODE_PRIVATE)
        // Read before setContent so the first composition already shows any stored avatar.
        avatarState = AvatarStore.uri(this)

        // Parsed once per onCreate, outside composition, so recomposition never re-reads the
        // asset. The converter is passed on to InputScreen.
        val lunarData = loadLunarData()
        val lunarConverter = LunarConverter(lunarData)

        setContent {
            // The factory passes the Application to the view model. Because this call sits outside
            // NavHost, every route uses the same instance.
            val viewModel: MainViewModel = viewModel(
                factory = MainViewModelFactory(application)
            )
            val navController = rememberNavController()

            // Both conditions must hold to skip authorization. For example, a flag of true with an
            // expired AuthStore still starts at "authorize".
            val startDest = if (prefs.getBoolean("authorized", false) && !AuthStore.isExpired(this@MainActivity)) {
                "input"
            } else {
                "authorize"
            }

            // 启动时触发一次同步
            LaunchedEffect(Unit) { viewModel.syncPending() }

            LifeChartTheme {
                NavHost(navController = navController, startDestination = startDest) {
                    // 授权
                    composable("authorize") {
                        // The token is saved only when it is non-empty, while the expiry is always
                        // saved. Popping up to 0 inclusive empties the back stack, so Back from
                        // input cannot return here.
                        AuthorizeScreen { token, expireAt ->
                            prefs.edit { putBoolean("authorized", true) }
                            if (token.isNotEmpty()) AuthStore.saveToken(this@MainActivity, token)
                            AuthStore.saveExpireAt(this@MainActivity, expireAt)
                            navController.navigate("input") {
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    }

                    // 录入（首页）
                    composable("input") {
                        // onSave inserts the record, and the insert callback receives the new id
                        // and opens "detail/id". Both avatar entry points launch the same picker
                        // with an image type filter.
                        InputScreen(
                            lunarConverter = lunarConverter,
                            onSave = { record -> viewModel.insert(record) { id -> navController.navigate("detail/$id") } },
                            avatarUri = avatarState,
                            onAvatarClick = { imagePickerLauncher.launch("image/*") },
                            onNavigateToHistory = { navController.navigate("history") },
                            onNavigateToSettings = { navController.navigate("settings") },
                        )
                    }

                    // 详情页
                    composable("detail/{id}") { backStackEntry ->
                        val recordId = backStackEntry.arguments?.getString("id")?.toLongOrNull() ?: 0L
                        // Stays null until getById returns, so DetailScreen is first drawn with no
                        // record. A missing or non-numeric id is looked up as 0.
                        var record by remember { mutableStateOf<LifeChartEntity?>(null) }

                        // Keyed on recordId, so the lookup runs again only when the id changes.
                        // That is why onSave writes the updated record into local state itself.
                        LaunchedEffect(recordId) {
                            record = viewModel.getById(recordId)
                        }

                        // If delete is pressed before the record has loaded, nothing is deleted
                        // but the screen still pops.
                        DetailScreen(
                            record = record,
                            onBack = { navController.popBackStack() },
                            onDelete = {
                                record?.let { viewModel.delete(it) }
                                navController.popBackStack()
                            },
                            onSave = { updated ->
                                viewModel.update(updated)
                                record = updated
                            },
                        )
                    }

                    // 历史记录
                    composable("history") {
                        // Starts from an empty list until the view model's flow emits, so the
                        // history can briefly show empty.
                        val records by viewModel.allRecords.collectAsState(initial = emptyList())
                        HistoryScreen(
                            records = records,
                            onRecordClick = { record ->
                                navController.navigate("detail/${record.id}")
                            },
                            onDeleteClick = { record -> viewModel.delete(record) },
                            onBack = { navController.popBackStack() },
                        )
                    }

                    // 设置（头像管理 + 清除数据）
                    composable("settings") {
                        // onClearAuth removes the avatar, the flag and the AuthStore data, then
                        // restarts at "authorize" with an empty back stack. onClearData also calls
                        // clearAll but does not navigate, so the settings screen stays open.
                        SettingsScreen(
                            avatarUri = avatarState,
                            onPickAvatar = { imagePickerLauncher.launch("image/*") },
                            onClearAuth = {
                                AvatarStore.remove(this@MainActivity)
                                avatarState = null
                                prefs.edit { remove("authorized") }
                                AuthStore.clear(this@MainActivity)
                                navController.navigate("authorize") {
                                    popUpTo(0) { inclusive = true }
                                }
                            },
                            onClearData = {
                                viewModel.clearAll()
                                AvatarStore.remove(this@MainActivity)
                                avatarState = null
                                prefs.edit { remove("authorized") }
                                AuthStore.clear(this@MainActivity)
                            },
                            onBack = { navController.popBackStack() },
                        )
                    }
                }
            }
        }
    }

    /**
     * A missing asset, malformed JSON or a null parse result (caught through !!) falls back to
     * all-empty lists, so a LunarConverter is always built.
     */
    private fun loadLunarData(): LunarData {
        return try {
            val jsonString = assets.open("lunar_data.json")
                .bufferedReader()
                .use { it.readText() }
            Gson().fromJson(jsonString, LunarData::class.java)!!
        } catch (e: Exception) {
            LunarData(
                lunars = emptyList(),
                solarMonth = emptyList(),
                gan = emptyList(),
                zhi = emptyList(),
                animals = emptyList()
            )
        }
    }
}
