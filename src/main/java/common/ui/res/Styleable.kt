package common.ui.res

import free.vpn.unblock.proxy.fast.secure.minivpn.R

/** Attribute arrays of the common UI widgets (read by raw index, see res/values/attrs.xml). */
object Styleable {
    val ToolbarLayout: IntArray = R.styleable.ToolbarLayout
}
