/*
 * Holds one transaction record for kotlinx.serialization; every property has a default, so a
 * payload missing any key still decodes.
 */
package com.zalberia.network.dto

import kotlinx.serialization.Serializable

/**
 * Absent amounts stay null, while missing strings get fixed fallbacks; records start with
 * requiresReview true and confidence 0.0 unless the payload overrides them.
 */
@Serializable
data class TransactionDto(
    val transactionId: String = "",
    val providerId: String = "",
    val transactionType: String = "unknown",
    val amount: Double? = null,
    val signedAmount: Double? = null,
    val currency: String = "MYR",
    val account: String = "",
    val merchant: String? = null,
    val title: String = "",
    val category: String = "",
    val destinationAccount: String? = null,
    val occurredAt: String = "",
    val date: String = "",
    val confidence: Double = 0.0,
    val requiresReview: Boolean = true,
    val reason: String = "",
)
