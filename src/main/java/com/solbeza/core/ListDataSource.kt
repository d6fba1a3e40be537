/*
 * Item list that setItems replaces in full; null or empty input just clears it.
 */
package com.solbeza.core

class ListDataSource<T> : ItemProvider<T> {
    private val items = mutableListOf<T>()

    fun size() = items.size

    fun setItems(list: List<T>?) {
        items.clear()
        if (list.isNullOrEmpty().not()) {
            items.addAll(list!!)
        }
    }

    /**
     * An out-of-range index is logged and yields null.
     */
    override fun getItem(index: Int) = try {
        items[index]
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
