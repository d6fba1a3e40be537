package com.valtavo.db

import io.objectbox.Box

/**
 * BoxDao treats ids of zero or below as not yet stored.
 */
interface Dao<T : BoxEntity> {
    fun getAll(): List<T>

    /** 插入或更新；uniqueCheck 为空时按 id 匹配已有记录 */
    fun upsertMatching(item: T?, uniqueCheck: ((T) -> Boolean)? = null)

    fun first(): T?

    fun clear()

    fun replaceAll(item: T?)

    fun removeById(id: Long): Boolean

    fun box(): Box<T>

    // Names the callers use for the single-row boxes.
    fun get(): T? = first()
    fun findFirst(): T? = first()
    fun current(): T? = first()
    fun save(item: T?) = replaceAll(item)
    fun put(item: T?) = replaceAll(item)
}
