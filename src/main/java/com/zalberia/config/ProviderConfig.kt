/*
 * Describes serializable provider settings, with a default for every field, and finds which
 * provider handles an Android package.
 */
package com.zalberia.config

import kotlinx.serialization.Serializable

@Serializable
data class ProviderConfig(
    val configVersion: Int = 0,
    val updatedAt: String = "",
    val reviewConfidenceThreshold: Double = 0.75,
    val fallbackCategory: String = "Other",
    val categories: List<String> = emptyList(),
    val providers: List<Provider> = emptyList(),
) {
    /**
     * Returns the first enabled provider, in list order, with a package that matches
     * case-insensitively, or null if none does.
     */
    fun providerFor(packageName: String): Provider? =
        providers.firstOrNull { provider ->
            provider.enabled && provider.androidPackages.any { it.equals(packageName, ignoreCase = true) }
        }
}
