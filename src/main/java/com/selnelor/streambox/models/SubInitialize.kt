/*
 * A subscription screen's title and note, with its plans.
 */
package com.selnelor.streambox.models

data class SubInitialize(
    val subTitle: String,
    val subNote: String,
    val subItems: List<SubItem>,
)
