/*
 * Coroutine launch helpers. asyncOnIo runs a block on the IO dispatcher and returns its Deferred.
 * launchWithTryCatch runs on the Main dispatcher with one shared, lazily built handler that prints
 * the stack trace of uncaught exceptions.
 */
package app.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@Suppress("DeferredResultUnused")
fun <T> CoroutineScope.asyncOnIo(start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> {
    return async(Dispatchers.IO, start, block)
}

fun CoroutineScope.launchWithTryCatch(block: suspend CoroutineScope.() -> Unit): Job {
    // The handler only takes effect for a root coroutine; in a child coroutine, the exception
    // still goes to the parent Job.
    return launch(
            context = Dispatchers.Main + getExceptionHandler(),
            start = CoroutineStart.DEFAULT,
            block = block)
}

fun getExceptionHandler(): CoroutineExceptionHandler = exceptionHandlerHolder.value

/**
 * The handler is built on the first getExceptionHandler call, and that same instance is returned
 * to every caller afterwards.
 */
private val exceptionHandlerHolder: Lazy<CoroutineExceptionHandler> = lazy {
    // Keyed by CoroutineExceptionHandler so that a coroutine context finds it as that element.
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
