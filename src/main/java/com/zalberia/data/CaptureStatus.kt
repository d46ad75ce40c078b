package com.zalberia.data

/**
 * Names are stored as text and DAO queries match them literally, so renaming a constant breaks
 * those queries.
 */
enum class CaptureStatus {
    LOGGED,
    PENDING,
    READY,
    WRITTEN,
    REVIEW,
    DUPLICATE,
    IGNORED,
    REJECTED,
    FAILED,
    DISMISSED;

    companion object {
        // Unknown or missing names fall back to LOGGED.
        fun fromName(value: String?): CaptureStatus = entries.firstOrNull { it.name == value } ?: LOGGED
    }
}
