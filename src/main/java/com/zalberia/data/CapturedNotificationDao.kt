/*
 * Queries over captured notifications: Flows feed the review queue, its count and a recent list,
 * while suspend calls fetch retry batches, insert new captures, save updates and delete old noise.
 */
package com.zalberia.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CapturedNotificationDao {
    @Query("SELECT * FROM captured_notifications WHERE id = :id")
    suspend fun byId(id: Long): CapturedNotificationEntity?

    @Query("SELECT * FROM captured_notifications WHERE status = 'REVIEW' ORDER BY postedAt DESC")
    fun observeReviewQueue(): Flow<List<CapturedNotificationEntity>>

    @Query("SELECT COUNT(*) FROM captured_notifications WHERE status = 'REVIEW'")
    fun observeReviewCount(): Flow<Int>

    @Query("SELECT * FROM captured_notifications ORDER BY updatedAt DESC LIMIT :limit")
    fun observeRecent(limit: Int): Flow<List<CapturedNotificationEntity>>

    /**
     * Oldest-updated rows come first, and rows at eight attempts drop out, so a row with
     * attemptCount 7 is still picked.
     */
    @Query("SELECT * FROM captured_notifications WHERE status IN ('PENDING', 'READY', 'FAILED') AND attemptCount < 8 ORDER BY updatedAt ASC LIMIT :limit")
    suspend fun unsent(limit: Int): List<CapturedNotificationEntity>

    /**
     * IGNORE on the unique fingerprint index turns a repeat capture into a no-op, and Room then
     * returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIfNew(entity: CapturedNotificationEntity): Long

    @Update
    suspend fun update(entity: CapturedNotificationEntity)

    @Query("DELETE FROM captured_notifications WHERE status IN ('IGNORED', 'REJECTED') AND postedAt < :olderThan")
    suspend fun pruneNoise(olderThan: Long): Int
}
