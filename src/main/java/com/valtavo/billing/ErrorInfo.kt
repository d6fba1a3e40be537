package com.valtavo.billing

import com.google.gson.annotations.Expose

/**
 * Failure details sent with a purchase failure event (the app's Gson writes @Expose fields only).
 */
class ErrorInfo(@Expose val code: Int?, @Expose val message: String?)
