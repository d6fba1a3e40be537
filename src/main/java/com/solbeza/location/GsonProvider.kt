package com.solbeza.location

import d.e.d.f
import d.e.d.g

/**
 * Implements () -> f so it can be passed directly to lazy.
 */
internal object GsonProvider: () -> f {
    override fun invoke() = g().apply {
        e()
        d()
    }.b()
}
