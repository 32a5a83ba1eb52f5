/*
 * Declares the queries Room implements for life_chart: a live list ordered newest first, lookups
 * and edits of single rows, a bulk delete and a count. It also supports a sync pass that reads
 * rows with synced = 0, oldest first, and then sets synced = 1 on the rows that were sent.
 */
package com.mirenia.lifechart.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LifeChartDao {
    /**
     * The returned Flow emits again whenever the table changes.
     */
    @Query("SELECT * FROM life_chart ORDER BY createTime DESC")
    fun getAll(): Flow<List<LifeChartEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM life_chart WHERE id = :id")
    suspend fun getById(id: Long): LifeChartEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(chart: LifeChartEntity): Long

    @Update
    suspend fun update(chart: LifeChartEntity)

    @Delete
    suspend fun delete(chart: LifeChartEntity)

    @Query("DELETE FROM life_chart WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM life_chart")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM life_chart")
    suspend fun count(): Int

    @Query("SELECT * FROM life_chart WHERE synced = 0 ORDER BY createTime ASC")
    suspend fun getUnsynced(): List<LifeChartEntity>

    @Query("UPDATE life_chart SET synced = 1 WHERE id = :id")
    suspend fun markSynced(id: Long)

    @Query("UPDATE life_chart SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSyncedByIds(ids: List<Long>)
}
