/*
 * Code-and-message exception subclass that adds nothing beyond ApiException2.
 */
package app.net.error

class BadRequestException(code: Int, errorMsg: String) : ApiException2(code, errorMsg)
