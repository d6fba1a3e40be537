/*
 * Lets an object accept an EventCallback to report events to.
 */
package com.valtavo.launch

interface EventBindable {
    fun bindEvent(eventCallback: EventCallback)
}
