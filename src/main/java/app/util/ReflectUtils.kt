/*
 * Reflection and debugging helpers. One gives the stack-trace text of an exception, and one gives
 * a readable debug string for any value. toSimpleMap walks an object's own declared fields and
 * turns primitive, boxed, String and JsonElement values into a key-to-value map. It takes key
 * names from Gson's SerializedName and uses Expose to exclude fields.
 */
package app.util

import app.log.Logger
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.PrintWriter
import java.io.StringWriter

/**
 * 获取异常堆栈。
 */
fun Exception.getStackTraceString(): String {
    // The trace is printed into a StringWriter, so the whole printed trace, including causes,
    // comes back as one string.
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    return sw.toString()
}

/**
 * 调试的时候的字符串。
 * 通常用于日志数据中。
 */
fun Any?.toDebugString(): String {
    if (this == null) {
        return "null"
    }
    // Rebuilds the text that an un-overridden Object.toString gives, such as "Foo@1b6d3586".
    val classWithHash = javaClass.name + "@" + Integer.toHexString(hashCode())
    val str = toString()
    // Case-insensitive prefix test. If str is that default text, or a start of it (including an
    // empty string), only str is returned. Otherwise the class and hash are prepended, as in
    // "Foo@1a=Point(x=1)".
    if (classWithHash.startsWith(str, true)) {
        return str
    }
    return classWithHash + "=" + str
}

/**
 * 转为简单的Map。
 * 只处理支持的基本类型。
 * 内部属性的key依然为属性名，
 * 有[SerializedName]修饰的使用[SerializedName.value]作为key，并且不支持[SerializedName.alternate]。
 * 暂时不支持：@[Expose]中设置serialize==false的参数。
 * [keepRaw]为false时，其他类型的属性使用toString()的结果作为值。
 */
fun Any.toSimpleMap(keepRaw: Boolean = true): Map<String, Any> {
    val clazz = this.javaClass
    val result = mutableMapOf<String, Any>()
    // declaredFields lists only this class's own fields, static ones included, and not fields
    // inherited from superclasses.
    for (field in clazz.declaredFields) {
        // This call sits outside the try below, so an exception it throws ends the whole call.
        field.isAccessible = true
        val expose = field.getAnnotation(Expose::class.java)
        // Only fields marked @Expose(serialize = false) are skipped; fields without @Expose give
        // null here and are kept.
        if (expose?.serialize != false) {
            val serialize = field.getAnnotation(SerializedName::class.java)
            val key = if (serialize != null) {
                // A SerializedName with alternate names drops the field entirely after a warning,
                // rather than falling back to the field name.
                if (serialize.alternate.isNotEmpty()) {
                    Logger.logWarn("toSimpleMap() 目前暂时不支持alternate")
                    continue
                }
                serialize.value
            } else {
                field.name
            }
            val type = field.type
            try {
                // Primitive types are read with typed getters, so they always appear in the map.
                // Boxed types and String are added only when non-null.
                when (val x = type) {
                    String::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Int::class.java -> {
                        result[key] = field.getInt(this)
                    }
                    Integer::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Boolean::class.java -> {
                        result[key] = field.getBoolean(this)
                    }
                    java.lang.Boolean::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Long::class.java -> {
                        result[key] = field.getLong(this)
                    }
                    java.lang.Long::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Float::class.java -> {
                        result[key] = field.getFloat(this)
                    }
                    java.lang.Float::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Double::class.java -> {
                        result[key] = field.getDouble(this)
                    }
                    java.lang.Double::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Short::class.java -> {
                        result[key] = field.getShort(this)
                    }
                    java.lang.Short::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Byte::class.java -> {
                        result[key] = field.getByte(this)
                    }
                    java.lang.Byte::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    Char::class.java -> {
                        result[key] = field.getChar(this)
                    }
                    java.lang.Character::class.java -> {
                        field.get(this)?.let { result[key] = it }
                    }
                    else -> {
                        var raw: Any? = null
                        // A failed read yields null, which leaves the field out.
                        val v = try {
                            field.get(this)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            null
                        }
                        try {
                            // Values of a type assignable to JsonElement are stored as they are,
                            // whatever keepRaw is.
                            if (com.google.gson.JsonElement::class.java.isAssignableFrom(x)) {
                                raw = v
                            } else {
                                // With keepRaw true (the default), values that are not JsonElement
                                // are never stored, because raw stays null. With keepRaw false, a
                                // value is stored as its toString text; for example, a List
                                // holding 1 and 2 becomes "[1, 2]".
                                if (null != v && !keepRaw) {
                                    val hashWithClass = Integer.toHexString(v.hashCode())
                                    val withClass = v.javaClass.name + "@" + hashWithClass
                                    val vStr = v.toString()
                                    // An object without its own toString gives "Foo@1b6d3586",
                                    // which equals withClass, so it is omitted.
                                    if (withClass != vStr) {
                                        raw = vStr
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // If the check itself throws, for example from toString, the value as
                            // read is stored.
                            raw = v
                            e.printStackTrace()
                        }
                        raw?.let {
                            result[key] = it
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure on one field is printed and the loop moves on to the next field.
                e.printStackTrace()
            }
        }
    }
    // Entries follow the order in which declaredFields returned the fields, since mutableMapOf
    // keeps insertion order.
    return result
}
