/*
 * Exception with the fixed code -1 and the message "user not login".
 */
package app.net.error

class NotLoginException : ApiException2(-1, "user not login")
