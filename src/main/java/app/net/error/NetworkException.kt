package app.net.error

import java.io.IOException

/**
 * 网络(可用)异常
 */
class NetworkException : IOException("Network error，please try again later")
