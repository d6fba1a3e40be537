package com.valtavo.billing

/**
 * The parameters are not stored as properties, so Gson serializes an instance to an empty object.
 */
class ErrorInfo(code: Int?, message: String?)
