/*
 * Parses a Retrofit response body into a Jsoup Document, decoding with the body's charset (UTF-8
 * if none is declared) and resolving links against baseUri.
 */
package com.selnelor.retrofit_jsoup.converter

import java.nio.charset.Charset
import okhttp3.ResponseBody
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.parser.Parser
import retrofit2.Converter

class JsoupConverter(private val baseUri: String) : Converter<ResponseBody, Document?> {
    override fun convert(value: ResponseBody): Document? {
        val mediaType = value.contentType()
        val charset = mediaType?.charset() ?: Charset.forName("UTF-8")
        // Matches the whole media type string, so "text/xml; charset=utf-8" or a missing type uses
        // the HTML parser.
        val xml = value.contentType().toString() == "application/xml" || value.contentType()
            .toString() == "text/xml"
        val parser: Parser = if (xml) Parser.xmlParser() else Parser.htmlParser()
        return Jsoup.parse(value.byteStream(), charset.name(), baseUri, parser)
    }
}
