/*
 * Implements Dao over one ObjectBox box, where id 0 means a new row and a reused id means
 * overwrite. upsertMatching finds an existing row either with a caller predicate over all rows or
 * by the item's own id, then writes the item under that row's id. replaceAll empties the box and
 * leaves only the given item.
 */
package com.valtavo.db

import io.objectbox.Box

class BoxDao<T : BoxEntity>(val box: Box<T>) : Dao<T> {
    override fun getAll(): MutableList<T> {
        return box.all
    }

    override fun upsertMatching(item: T?, uniqueCheck: ((T) -> Boolean)?) {
        // A null item wipes the whole box rather than doing nothing.
        if (item == null) {
            clear()
            return
        }
        GlobalDao.appBoxStore.runInTx {
            if (box.isEmpty) {
                item.id = 0
                box.put(item)
                return@runInTx
            }
            val result = if (uniqueCheck != null) {
                // The predicate runs in memory over every stored row, and only the first match is
                // overwritten.
                box.all.find { uniqueCheck.invoke(it) }
            } else {
                val id = item.id
                // ObjectBox never stores ids of 0 or below, so such items skip the lookup and are
                // inserted.
                if (id > 0) {
                    box.get(id)
                } else {
                    null
                }
            }
            if (result == null) {
                item.id = 0
                box.put(item)
                return@runInTx
            }
            item.id = result.id
            box.put(item)
        }
    }

    override fun first(): T? {
        return box.all.firstOrNull()
    }

    override fun clear() {
        box.removeAll()
    }

    override fun replaceAll(item: T?) {
        if (item == null) {
            box.removeAll()
            return
        }
        GlobalDao.appBoxStore.runInTx {
            box.removeAll()
            item.id = 0
            box.put(item)
        }
    }

    override fun removeById(id: Long): Boolean {
        if (id <= 0) {
            return false
        }
        return box.remove(id)
    }

    override fun box(): Box<T> {
        return box
    }
}
