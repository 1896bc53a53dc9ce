package com.selnelor.streambox.providers

import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * NguonC's image fields are usually a URL string; any other JSON value (object, array, number)
 * is read as no image instead of failing the whole response.
 */
class NguonCFlexibleImageUrlAdapter : TypeAdapter<String?>() {
    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): String? {
        if (reader.peek() == JsonToken.STRING) return reader.nextString()
        val element: JsonElement = Streams.parse(reader)
        return if (element.isJsonPrimitive && element.asJsonPrimitive.isString) element.asString else null
    }
}
