package com.selnelor.streambox.models

/**
 * A subscription plan.
 */
data class SubItem(
    val id: Int,
    val title: String,
    val price: String,
    val months: Int,
    val average: String,
    val isRecommended: Boolean,
)
