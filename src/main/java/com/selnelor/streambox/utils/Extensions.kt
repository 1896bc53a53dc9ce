package com.selnelor.streambox.utils

import android.os.Bundle
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaMetadata
import java.text.Normalizer

/**
 * URLs with a scheme, host names (with an optional port and path) and IPv4 addresses.
 */
private val URL_REGEX = Regex(
    """\b[a-zA-Z][a-zA-Z0-9+.-]*://\S+""" +
        """|\b(?:[a-zA-Z0-9-]+\.)+[a-z]{2,}(?!\.?\w)(?::\d+)?(?:/\S*)?""" +
        """|\b\d{1,3}(?:\.\d{1,3}){3}(?::\d+)?(?:/\S*)?"""
)

/**
 * An error message without the addresses it names, for showing to the user. null gives "".
 */
fun String?.removeUrls(): String = orEmpty()
    .replace(URL_REGEX, "")
    .replace(Regex("""[ \t]{2,}"""), " ")
    .trim()

/**
 * Lower case without accents: "Thuyết Minh" gives "thuyet minh".
 */
private fun String.toPlainText(): String = Normalizer.normalize(lowercase(), Normalizer.Form.NFD)
    .replace(Regex("""\p{Mn}+"""), "")
    .replace('đ', 'd')

/**
 * true for a dubbed or voice-over server ("Lồng Tiếng", "Thuyết Minh …"), false for a subtitled
 * one ("Phụ Đề", "Vietsub").
 */
fun String.checkServerIsNotSub(): Boolean {
    val name = toPlainText().replace(Regex("""[-_]+"""), " ")
    return name.contains("thuyet minh") || name.contains("long tieng")
}

/**
 * File-name suffix for a server's local playlist: "Thuyết Minh #1" gives "_thuyet_minh_1".
 */
fun String.getServerPrefix(): String =
    "_" + toPlainText().replace(Regex("""[^a-z0-9]+"""), "_").trim('_')

fun TextView.setHtmlText(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * A fragment-scoped view model built by [initializer].
 */
inline fun <reified VM : ViewModel> Fragment.viewModelsFactory(crossinline initializer: () -> VM): Lazy<VM> =
    viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = initializer() as T
        }
    }

/**
 * The version number of a watch URL ("…/xem-phim/abc?ver=2" gives 2); 1 when it has none.
 */
fun extractVersionFromHref(href: String): Int =
    Regex("""[?&]ver=(\d+)""").find(href)?.groupValues?.get(1)?.toIntOrNull() ?: 1

/**
 * From the text of an HLS master playlist, the URI of the variant with the highest BANDWIDTH;
 * "" when it lists none. Lines may be separated by line breaks or spaces.
 */
fun String.extractHighestBandwidthUrl(): String =
    Regex("""#EXT-X-STREAM-INF:((?:[A-Z0-9-]+=(?:"[^"]*"|[^",\s]*),?)*)\s+([^\s#]+)""")
        .findAll(this)
        .maxByOrNull { variant ->
            Regex("""(?<![A-Z-])BANDWIDTH=(\d+)""").find(variant.groupValues[1])
                ?.groupValues?.get(1)?.toLongOrNull() ?: 0L
        }
        ?.groupValues?.get(2)
        ?: ""

private const val MEDIA_SERVER_ID = "media_server_id"

/**
 * Tags the media item with the id of the server it plays from (in the metadata's extras).
 */
fun MediaMetadata.Builder.setMediaServerId(id: String): MediaMetadata.Builder =
    setExtras(Bundle().apply { putString(MEDIA_SERVER_ID, id) })

/**
 * A date from the server ("2025-03-31" or "2025-03-31T…") in the form shown to the user,
 * "31/03/2025"; any other text as it is.
 */
fun String.formatDateToString(): String =
    Regex("""^(\d{4})-(\d{2})-(\d{2})""").find(trim())?.destructured
        ?.let { (year, month, day) -> "$day/$month/$year" }
        ?: this
