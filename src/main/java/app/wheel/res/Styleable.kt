package app.wheel.res

import free.vpn.unblock.proxy.fast.secure.minivpn.R

/** Attribute array of NoProgressWheel (read by raw index, see res/values/attrs.xml). */
object Styleable {
    val NoProgressWheel: IntArray = R.styleable.NoProgressWheel
}
