/*
 * Starts MainActivity under Robolectric and checks the review screen, seeding one REVIEW row with
 * amount 12.5 and category Food for each test. shows polls for up to nine seconds for a node whose
 * text contains the string, since DAO flows update asynchronously. stored re-reads the row to
 * check what Save, Dismiss and direct updates wrote.
 */
package com.zalberia.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.zalberia.data.*
import com.zalberia.network.dto.TransactionDto
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZalbeRiaAppTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val dao = store()
    private val id = runBlocking { dao.insertIfNew(capture("a", CaptureStatus.REVIEW, json = """{"amount":12.5,"category":"Food"}""")) }

    @Before fun start() { Robolectric.buildActivity(MainActivity::class.java).setup() }

    private fun shows(text: String) = rule.waitUntil(9_000) { rule.onAllNodesWithText(text, true).fetchSemanticsNodes().any() }
    private fun stored() = runBlocking { dao.byId(id)!! }
    private fun save(amount: String) {
        shows("12.5")
        rule.onNodeWithText("12.5").performTextReplacement(amount)
        rule.onNodeWithText("Save").performClick()
    }

    @Test fun queueShowsRowWithCountAndTime() {
        shows("To review: 1")
        shows("RM 12.50\n" + formatTimestamp(1))
    }

    @Test fun savingEditedDraftMakesRowReady() {
        shows("Food")
        rule.onNodeWithText("Food").performTextReplacement("Drinks")
        save("20")
        rule.waitUntil(9_000) { stored().status == "READY" }
        // Title keeps its default because the seed JSON has none and only amount and category are
        // edited; Save clears requiresReview.
        val edited = TransactionDto(amount = 20.0, category = "Drinks", requiresReview = false)
        assertEquals(edited, Json.decodeFromString<TransactionDto>(stored().transactionJson!!))
    }

    @Test fun amountThatIsNotANumberStaysInReview() {
        save("abc")
        shows("Amount must be a number")
        assertEquals("REVIEW", stored().status)
    }

    @Test fun dismissLeavesQueue() {
        shows("To review: 1")
        rule.onNodeWithText("Dismiss").performClick()
        shows("To review: 0")
        assertEquals("DISMISSED", stored().status)
    }

    @Test fun recentListShowsStatus() {
        // Updating the database directly, not through the UI, checks that the recent list follows
        // the observed flow; "Bank" and "Paid" come from capture.
        runBlocking { dao.update(stored().copy(status = "READY")) }
        shows("Bank: Paid (READY)")
    }
}
