/*
 * Serializable data holder for an ingest status with optional duplicate, transaction and link
 * details.
 */
package com.zalberia.network.dto

import kotlinx.serialization.Serializable

/**
 * Fields missing from the input take these defaults, so an empty object decodes with status
 * rejected.
 */
@Serializable
data class IngestResponse(
    val status: String = "rejected",
    val reason: String = "",
    val duplicateKey: String? = null,
    val transactionId: String? = null,
    val transaction: TransactionDto? = null,
    val cashew: CashewLinks? = null,
)
