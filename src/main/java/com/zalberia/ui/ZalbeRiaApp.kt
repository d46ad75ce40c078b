/*
 * Renders one scrolling screen over the captured-notification table: a count and an editable queue
 * of rows awaiting review, then a list of recent captures. Each list is a DAO flow collected as
 * Compose state, so writes made through settle redraw the screen with no manual refresh. Save
 * parses the edited amount, re-encodes the transaction as JSON and marks the row READY, while
 * Dismiss marks it DISMISSED.
 */
package com.zalberia.ui

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zalberia.data.*
import com.zalberia.network.dto.TransactionDto
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Composable
fun ZalbeRiaApp() {
    val dao = AppDatabase.get(LocalContext.current).capturedNotifications()
    val count by remember { dao.observeReviewCount() }.collectAsState(0)
    val queue by remember { dao.observeReviewQueue() }.collectAsState(emptyList())
    val recent by remember { dao.observeRecent(50) }.collectAsState(emptyList())
    val scope = rememberCoroutineScope()
    // Re-reads the row by id inside the coroutine, so a row that has gone meanwhile is skipped. A
    // null json keeps the stored transaction JSON, which is how Dismiss changes only the status
    // and the timestamp.
    fun settle(id: Long, status: CaptureStatus, json: String? = null) = scope.launch {
        val row = dao.byId(id) ?: return@launch
        dao.update(row.copy(status = status.name, transactionJson = json ?: row.transactionJson, updatedAt = System.currentTimeMillis()))
    }
    Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
        BasicText("To review: $count")
        for (row in queue) key(row.id) {
            // Keyed on the stored JSON, so the decode reruns only when that string changes; a row
            // without JSON starts from an empty TransactionDto.
            val transaction = remember(row.transactionJson) {
                row.transactionJson?.let { Json.decodeFromString<TransactionDto>(it) } ?: TransactionDto()
            }
            // Remembered without keys inside key(row.id), so user edits survive recomposition and
            // stay tied to this row.
            var draft by remember {
                mutableStateOf(ReviewDraft(transaction.amount?.toString() ?: "", transaction.title, transaction.category))
            }
            var notANumber by remember { mutableStateOf(false) }
            BasicText("${row.sourceAppName}: ${row.title}\n${row.text}\n${formatTimestamp(row.postedAt)}", Modifier.padding(top = 16.dp))
            Field("Amount", draft.amount) { draft = draft.copy(amount = it) }
            Field("Title", draft.title) { draft = draft.copy(title = it) }
            Field("Category", draft.category) { draft = draft.copy(category = it) }
            if (notANumber) BasicText("Amount must be a number")
            Row {
                Button("Save") {
                    // A blank or non-numeric amount such as "abc" gives null: the error text shows
                    // and nothing is written, so the row stays in the queue.
                    val amount = draft.amount.toDoubleOrNull()
                    notANumber = amount == null
                    val edited = transaction.copy(amount = amount, title = draft.title, category = draft.category, requiresReview = false)
                    if (amount != null) settle(row.id, CaptureStatus.READY, Json.encodeToString(edited))
                }
                Button("Dismiss") { settle(row.id, CaptureStatus.DISMISSED) }
            }
        }
        BasicText("Recent captures", Modifier.padding(top = 16.dp))
        for (row in recent) BasicText("${formatTimestamp(row.updatedAt)}  ${row.sourceAppName}: ${row.title} (${row.captureStatus})")
    }
}

@Composable
private fun Field(label: String, value: String, onChange: (String) -> Unit) = Row {
    BasicText("$label: ")
    BasicTextField(value, onChange, Modifier.border(1.dp, Color.Gray).padding(4.dp))
}

@Composable
private fun Button(label: String, onClick: () -> Unit) =
    BasicText(label, Modifier.padding(end = 8.dp).border(1.dp, Color.Gray).clickable(onClick = onClick).padding(8.dp))
