/*
 * Request body fields: an item id, a token and an agency code.
 */
package com.selnelor.streambox.models

data class QRRequestBody(
    val itemId: Int,
    val token: String,
    val agencyCode: String,
)
