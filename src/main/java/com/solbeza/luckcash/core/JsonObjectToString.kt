/*
 * Converts a Gson JsonObject property to and from JSON text for ObjectBox storage. Null or blank
 * text reads back as null, and a null object is stored as an empty string.
 */
package com.solbeza.luckcash.core

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.objectbox.converter.PropertyConverter

class JsonObjectToString : PropertyConverter<JsonObject, String> {
    override fun convertToEntityProperty(databaseValue: String?): JsonObject? {
        if (databaseValue.isNullOrBlank()) {
            return null
        }
        // Text that is not valid JSON, or that is not a JSON object, makes this throw.
        return JsonParser.parseString(databaseValue).asJsonObject
    }

    override fun convertToDatabaseValue(entityProperty: JsonObject?): String {
        return entityProperty?.toString().orEmpty()
    }
}
