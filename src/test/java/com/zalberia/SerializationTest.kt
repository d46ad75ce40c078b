/*
 * Checks JSON decoding of the provider config and the ingest response. The first test expects
 * providerFor to match packages regardless of case, to skip disabled providers and to take the
 * first match. The second expects missing fields to fall back to defaults, for example
 * requiresReview true on an empty transaction.
 */
package com.zalberia

import com.zalberia.config.ProviderConfig
import com.zalberia.network.dto.IngestResponse
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Test

class SerializationTest {
    @Test fun providerConfigDecodesWithDefaultsAndPicksFirstEnabledProvider() {
        val config = Json.decodeFromString<ProviderConfig>(
            """{"providers":[{"providerId":"off","androidPackages":["a"],"enabled":false},
            {"providerId":"on","androidPackages":["A"]},{"providerId":"late","androidPackages":["a"]}]}""",
        )
        assertEquals("on", config.providerFor("a")?.displayName)
        assertNull(config.providerFor("b"))
    }

    @Test fun ingestResponseDecodes() {
        val response = Json.decodeFromString<IngestResponse>("""{"transaction":{},"cashew":{"url":"c://1"}}""")
        assertEquals("c://1", response.cashew?.url)
        assertTrue(response.transaction!!.requiresReview)
        assertEquals(IngestResponse("rejected", ""), Json.decodeFromString<IngestResponse>("{}"))
    }
}
