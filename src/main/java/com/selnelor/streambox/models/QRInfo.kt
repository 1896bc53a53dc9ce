/*
 * Holds a QR code's image source as one string.
 */
package com.selnelor.streambox.models

data class QRInfo(
    val imageSrc: String,
)
