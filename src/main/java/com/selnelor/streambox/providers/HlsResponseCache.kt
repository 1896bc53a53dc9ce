package com.selnelor.streambox.providers

/** LRU cache: evicts the least recently used entry when size exceeds 3, preventing unbounded growth. */
internal class HlsResponseCache : LinkedHashMap<String, NguonCProvider.CachedHlsResponse>(
    16, 0.75f, true,
) {
    /**
     * Access order, the third constructor argument, lets get() refresh recency, not just put().
     */
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<String, NguonCProvider.CachedHlsResponse>?,
    ): Boolean = size > 3
}
