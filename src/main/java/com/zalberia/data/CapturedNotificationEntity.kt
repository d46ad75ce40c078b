/*
 * One row per captured notification, holding its copied text, status name, retry count and server
 * results. The unique fingerprint index is what lets the DAO skip repeat captures.
 */
package com.zalberia.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "captured_notifications",
    indices = [Index(value = ["fingerprint"], unique = true)],
)
data class CapturedNotificationEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val fingerprint: String,
    val sourcePackage: String,
    val sourceAppName: String,
    val notificationKey: String,
    val title: String,
    val text: String,
    val bigText: String,
    val subText: String,
    val textLines: String,
    val postedAt: Long,
    val providerId: String?,
    val status: String,
    val attemptCount: Int = 0,
    val serverStatus: String? = null,
    val reason: String? = null,
    val transactionJson: String? = null,
    val cashewUrl: String? = null,
    val updatedAt: Long = System.currentTimeMillis(),
) {
    /**
     * A name outside CaptureStatus reads as LOGGED, and the DAO matches literals such as 'REVIEW',
     * so status must hold exact enum names.
     */
    val captureStatus: CaptureStatus
        get() = CaptureStatus.fromName(status)
}
