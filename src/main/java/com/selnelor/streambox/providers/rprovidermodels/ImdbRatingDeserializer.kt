/*
 * Gson deserializer for a string field that may arrive either as a plain value or as a JSON
 * object.
 */
package com.selnelor.streambox.providers.rprovidermodels

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ImdbRatingDeserializer : JsonDeserializer<String?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): String? {
        // A JSON object has no single string form, so it becomes null instead of being read with
        // asString.
        if (json is JsonObject) {
            return null
        }
        return json?.asString
    }
}
