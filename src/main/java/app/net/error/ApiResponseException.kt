/*
 * Unchecked exception for an API response that keeps the code, message and an optional body in
 * private fields, and serves code from its own copy.
 */
package app.net.error

/**
 * api响应的异常。
 */
class ApiResponseException : ApiException2 {
    private var code2 = 0
    private var message2: String? = null

    private var body: Any? = null

    /**
     * Overrides the open code so reads return code2, which the constructor sets to the same value
     * passed to the superclass.
     */
    override val code: Int
        get() = code2

    constructor(code: Int, errorMsg: String, body: Any? = null) : super(code, errorMsg) {
        this.code2 = code
        this.message2 = errorMsg
        this.body = body
    }
}
