/*
 * Exercises the captured-notification DAO against the app's Room database under Robolectric. store
 * empties every table before handing out the DAO, and capture builds a row whose fingerprint is
 * the given key and whose timestamps are both at.
 */
package com.zalberia.data

import androidx.test.core.app.ApplicationProvider
import com.zalberia.data.CaptureStatus.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/** Robolectric's tests share the app's one database: each empties it. */
fun store(): CapturedNotificationDao {
    val db = AppDatabase.get(ApplicationProvider.getApplicationContext())
    // Runs on a separate thread that is joined, because Room refuses clearAllTables on the main
    // thread, which these tests run on.
    thread { db.clearAllTables() }.join()
    return db.capturedNotifications()
}

fun capture(key: String, status: CaptureStatus, at: Long = 1, attempts: Int = 0, json: String? = null) =
    CapturedNotificationEntity(0, key, "my.bank", "Bank", key, "Paid", "RM 12.50", "", "", "", at, null, status.name, attempts,
        transactionJson = json, updatedAt = at)

@RunWith(RobolectricTestRunner::class)
class CapturedNotificationDaoTest {
    private val dao = store()

    private suspend fun insert(vararg rows: CapturedNotificationEntity) = rows.map { dao.insertIfNew(it) }

    @Test fun repeatedFingerprintIsSkipped() = runBlocking {
        // Both rows share fingerprint "a", so the second insert returns -1 and the stored row
        // stays PENDING.
        val (id, repeated) = insert(capture("a", PENDING), capture("a", READY))
        assertEquals(PENDING to -1L, dao.byId(id)!!.captureStatus to repeated)
    }

    @Test fun unsentTakesRetryableRowsOldestFirst() = runBlocking {
        insert(capture("p", PENDING, 3), capture("r", READY, 1), capture("f", FAILED, 2), capture("n", PENDING, 4),
            capture("x", FAILED, 0, 8), capture("w", WRITTEN, 0), capture("v", REVIEW, 0))
        // Expected order by time with limit 3 is r(1), f(2), p(3). n is cut by the limit, x by its
        // 8 attempts, and w and v by their status.
        assertEquals(listOf("r", "f", "p"), dao.unsent(3).map { it.fingerprint })
    }

    @Test fun pruneNoiseDeletesOldIgnoredAndRejectedOnly() = runBlocking {
        insert(capture("i", IGNORED, 1), capture("j", REJECTED, 1), capture("k", IGNORED, 5), capture("l", DUPLICATE, 1))
        // With cutoff 5, the IGNORED and REJECTED rows at time 1 (i, j) are removed; k at exactly
        // 5 and the DUPLICATE row l remain.
        assertEquals(2, dao.pruneNoise(5))
        assertEquals(listOf("k", "l"), dao.observeRecent(9).first().map { it.fingerprint })
    }

    @Test fun unknownOrMissingStatusReadsAsLogged() {
        assertEquals(LOGGED, CaptureStatus.fromName(null))
        assertEquals(LOGGED, capture("u", REVIEW).copy(status = "review").captureStatus)
    }
}
