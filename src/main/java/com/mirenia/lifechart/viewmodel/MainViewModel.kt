/*
 * Exposes the stored life-chart records as a live flow and runs database writes in coroutines on
 * the view model scope. Inserts and updates are followed by a one-record upload through SyncClient
 * when AuthStore holds a token, while syncPending pushes every unsynced row in one request. After
 * a successful upload the returned expiry time is saved, and each record whose uuid is absent from
 * the response's failed list is marked synced.
 */
package com.mirenia.lifechart.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.mirenia.lifechart.data.AppDatabase
import com.mirenia.lifechart.data.LifeChartDao
import com.mirenia.lifechart.data.LifeChartEntity
import com.mirenia.lifechart.network.SyncChartItem
import com.mirenia.lifechart.network.SyncClient
import com.mirenia.lifechart.util.AuthStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.UUID

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: LifeChartDao = AppDatabase.getInstance(application).lifeChartDao()

    /** 实时响应数据库变化的记录列表 */
    val allRecords: Flow<List<LifeChartEntity>> = dao.getAll()

    /** 插入新记录，分配 UUID 后写库，并尝试立即上传 */
    fun insert(entity: LifeChartEntity, onInserted: (Long) -> Unit) {
        viewModelScope.launch {
            // A fresh UUID replaces any uuid the caller set, because upload results are matched
            // back to rows by uuid.
            val withUuid = entity.copy(uuid = UUID.randomUUID().toString())
            val id = dao.insert(withUuid)
            // The callback gets the new row id before the network upload starts, so the caller
            // does not wait on it.
            onInserted(id)
            // 插入后立即尝试上传
            val saved = dao.getById(id)
            // The row is re-read so that the upload sends what was actually stored.
            saved?.let { uploadOne(it) }
        }
    }

    /** 按 ID 查询单条记录 */
    suspend fun getById(id: Long): LifeChartEntity? = dao.getById(id)

    /** 删除一条记录 */
    fun delete(record: LifeChartEntity) {
        viewModelScope.launch { dao.delete(record) }
    }

    /** 更新记录，标记 synced=false 并立即上传 */
    fun update(record: LifeChartEntity) {
        viewModelScope.launch {
            // Clearing synced first means a failed or tokenless upload leaves the row for
            // syncPending to retry.
            dao.update(record.copy(synced = false))
            val saved = dao.getById(record.id)
            saved?.let { uploadOne(it) }
        }
    }

    /** 清空所有记录 */
    fun clearAll() {
        viewModelScope.launch { dao.deleteAll() }
    }

    /**
     * 同步所有未同步的记录。
     * 有 Token 时上传，成功的标记 synced=true。
     */
    fun syncPending() {
        viewModelScope.launch {
            // Without a token nothing is uploaded, and rows keep their unsynced state.
            val token = AuthStore.getToken(getApplication()) ?: return@launch
            val unsynced = dao.getUnsynced()
            if (unsynced.isEmpty()) return@launch

            val items = unsynced.map { it.toSyncItem() }
            val result = SyncClient.upload(token, items)
            result.onSuccess { resp ->
                AuthStore.saveExpireAt(getApplication(), resp.expireAt)
                val failedSet = resp.failed.toSet()
                // For example, unsynced rows with uuids a, b and c and a failed list of [b] yield
                // the ids of a and c.
                val okIds = unsynced
                    .filter { it.uuid !in failedSet }
                    .map { it.id }
                if (okIds.isNotEmpty()) dao.markSyncedByIds(okIds)
            }
        }
    }

    /** 把单条记录同步上传，成功后标记 synced=true */
    private suspend fun uploadOne(record: LifeChartEntity) {
        val token = AuthStore.getToken(getApplication()) ?: return
        val result = SyncClient.upload(token, listOf(record.toSyncItem()))
        result.onSuccess { resp ->
            AuthStore.saveExpireAt(getApplication(), resp.expireAt)
            // A failed result changes nothing here, so the row stays unsynced.
            if (record.uuid !in resp.failed.toSet()) {
                dao.markSynced(record.id)
            }
        }
    }

    /** 实体 → 网络同步对象 */
    private fun LifeChartEntity.toSyncItem() = SyncChartItem(
        uuid,
        name,
        lunarBirthday,
        birthHour,
        isImmediate,
        gender,
        age,
        chartData,
        createTime,
        address,
        preAdjustMonth,
        preAdjustDay,
        preAdjustHour,
        otherInfo,
        remark
    )
}
