/*
 * Holds one provider's settings as a serializable record, including its Android packages, keyword
 * lists and account name.
 */
package com.zalberia.config

import kotlinx.serialization.Serializable

/**
 * Only providerId is required; an omitted displayName takes its value, and currency defaults to
 * MYR.
 */
@Serializable
data class Provider(
    val providerId: String,
    val displayName: String = providerId,
    val providerType: String = "UNKNOWN",
    val androidPackages: List<String> = emptyList(),
    val cashewAccountName: String = "",
    val currency: String = "MYR",
    val enabled: Boolean = true,
    val outgoingKeywords: List<String> = emptyList(),
    val incomingKeywords: List<String> = emptyList(),
    val ignoreKeywords: List<String> = emptyList(),
)
