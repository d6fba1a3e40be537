/*
 * Launches background blocks in GlobalScope on the IO dispatcher, passing exceptions to the
 * handler from getExceptionHandler. The two Lock variants share one Mutex, so their blocks run one
 * at a time across both methods, while runOnWorkThread skips the lock. No method returns the
 * launched Job.
 */
package com.solbeza.core

import app.util.getExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 在GlobalScope中执行代码
 */
object WorkThreadUtils {
    private val mutex by lazy {
        Mutex()
    }

    fun runOnWorkThread(block: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO + getExceptionHandler()) {
            block()
        }
    }

    fun runOnWorkThreadLock(block: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO + getExceptionHandler()) {
            mutex.withLock {
                block()
            }
        }
    }

    fun runOnWorkThreadLockWithSuspend(block: suspend () -> Unit) {
        GlobalScope.launch(Dispatchers.IO + getExceptionHandler()) {
            // Suspending inside the block keeps the lock held until the block resumes and
            // finishes.
            mutex.withLock {
                block()
            }
        }
    }


}
