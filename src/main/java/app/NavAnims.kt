/*
 * Resource ids for the four navigation transition slots in two variants; the alt variant uses the
 * same fade for forward and pop moves.
 */
package app

import free.vpn.unblock.proxy.fast.secure.minivpn.R

/** Anim resources of the navigation transitions: a slide set and an "alt" fade set. */
object NavAnims {
    val enter = R.anim.slide_in_right
    val exit = R.anim.slide_out_left
    val popEnter = R.anim.slide_in_left
    val popExit = R.anim.slide_out_right
    val altEnter = R.anim.fade_in
    val altExit = R.anim.fade_out
    val altPopEnter = R.anim.fade_in
    val altPopExit = R.anim.fade_out
}
