/*
 * Code-and-message exception whose code getter returns a private copy that init sets from the
 * constructor argument.
 */
package app.net.error

class ResultCodeException(code: Int,errorMsg:String) : ApiException2(code,errorMsg){
    private var code2 = 0
    private var message2:String? = null

    init {
        this.code2 = code
        this.message2 = errorMsg
    }

    override val code: Int
        get() = code2

}
