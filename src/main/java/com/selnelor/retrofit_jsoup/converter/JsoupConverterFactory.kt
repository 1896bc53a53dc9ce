/*
 * Gives Retrofit a JsoupConverter only for calls declared to return a Jsoup Document, with the
 * Retrofit base URL as the base for relative links; for any other type it returns null so Retrofit
 * tries the next factory.
 */
package com.selnelor.retrofit_jsoup.converter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.jsoup.nodes.Document
import retrofit2.Converter
import retrofit2.Retrofit

class JsoupConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        return if (type == Document::class.java) {
            return JsoupConverter(retrofit.baseUrl().toString())
        } else null
    }

    companion object {
        fun create(): JsoupConverterFactory {
            return JsoupConverterFactory()
        }
    }
}
