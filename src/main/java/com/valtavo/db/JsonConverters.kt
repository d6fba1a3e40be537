/*
 * Turns entity fields into JSON text for storage and back, using one Gson shared by every
 * converter. Each subclass only fixes the Type to parse with. The list converters build that Type
 * from an anonymous TypeToken so the element type is kept, while the two single-object converters
 * pass their class.
 */
package com.valtavo.db

import com.cyneren.lib.network.PingResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solbeza.model.AdItemConfig
import com.valtavo.model.InternalPushContent
import com.valtavo.model.InternalPushTime
import com.valtavo.model.ServerLocalPageModel
import io.objectbox.converter.PropertyConverter
import java.lang.reflect.Type

/**
 * ObjectBox converters named by the entity infos: each value is stored as its JSON text, null as
 * null.
 */
open class JsonToString<T>(private val type: Type) : PropertyConverter<T, String> {
    override fun convertToEntityProperty(databaseValue: String?): T? =
        if (databaseValue.isNullOrEmpty()) null else gson.fromJson(databaseValue, type)

    override fun convertToDatabaseValue(entityProperty: T?): String? = entityProperty?.let { gson.toJson(it, type) }

    private companion object {
        val gson = Gson()
    }
}

class ListStringToString : JsonToString<List<String>>(object : TypeToken<List<String>>() {}.type)
class ListIntToString : JsonToString<List<Int>>(object : TypeToken<List<Int>>() {}.type)
class ListPushTimeToString : JsonToString<List<InternalPushTime>>(object : TypeToken<List<InternalPushTime>>() {}.type)
class ListPushContentToString : JsonToString<List<InternalPushContent>>(object : TypeToken<List<InternalPushContent>>() {}.type)
class ListAdItemConfigToString : JsonToString<List<AdItemConfig>>(object : TypeToken<List<AdItemConfig>>() {}.type)
class ServerLocalPageToString : JsonToString<ServerLocalPageModel>(ServerLocalPageModel::class.java)
class PingResultToString : JsonToString<PingResult>(PingResult::class.java)
