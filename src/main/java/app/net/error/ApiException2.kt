/*
 * Base unchecked exception pairing an open integer code with the message passed to
 * RuntimeException.
 */
package app.net.error

open class ApiException2(open val code: Int, private val errorMsg: String) : RuntimeException(errorMsg)
