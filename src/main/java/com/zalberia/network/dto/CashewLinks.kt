package com.zalberia.network.dto

import kotlinx.serialization.Serializable

/**
 * The link the ingest server returns for a capture, kept as its cashewUrl.
 */
@Serializable
data class CashewLinks(
    val url: String? = null,
)
