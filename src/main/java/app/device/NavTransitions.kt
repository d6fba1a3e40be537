/*
 * Builds Navigation options and applies activity transition overrides from the NavAnims resources.
 * Every NavOptions built here launches single top. The default set uses the standard enter/exit
 * pair and the animated set uses the alt pair. The override functions call
 * overridePendingTransition on an Activity directly or on a Fragment's lifecycle activity. They do
 * nothing for a fragment without one or for any other LifecycleOwner.
 */
package app.device

import android.app.Activity
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import app.util.lifecycleActivity
import app.NavAnims

/**
 * 通用导航切换动画
 */
object NavTransitions {
    fun buildNavOptionsBuilder(@AnimRes @AnimatorRes enterAnim: Int=NavAnims.enter, @AnimRes @AnimatorRes exitAnim: Int=NavAnims.exit
                               , @AnimRes @AnimatorRes popEnterAnim: Int=NavAnims.popEnter, @AnimRes @AnimatorRes popExitAnim: Int=NavAnims.popExit):NavOptions.Builder {
        // Each call starts a fresh builder, so callers can add further options before build()
        // without affecting other callers.
        return NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setEnterAnim( enterAnim)
            .setExitAnim(exitAnim)
            .setPopEnterAnim( popEnterAnim)
            .setPopExitAnim( popExitAnim)

    }

    fun defaultNavOptions():NavOptions{
        // Uses every default: NavAnims.enter, exit, popEnter and popExit.
        return buildNavOptionsBuilder().build()
    }

    fun animatedNavOptions():NavOptions{
        return buildNavOptionsBuilder(NavAnims.altEnter, NavAnims.altExit
            , NavAnims.altPopEnter, NavAnims.altPopExit).build()
    }

    /**
     * The defaults are the pop pair, for leaving a screen.
     */
    fun overrideExitTransition(owner: LifecycleOwner, @AnimRes @AnimatorRes enterAnim: Int=NavAnims.popEnter, @AnimRes @AnimatorRes exitAnim: Int=NavAnims.popExit) {
        when(owner){
        is Activity -> {
            owner.overridePendingTransition(enterAnim,exitAnim)
        }
        is Fragment -> {
            owner.lifecycleActivity?.overridePendingTransition(enterAnim,exitAnim)
        }
    }
    }
    /**
     * Same as overrideExitTransition, but defaults to the alt pop pair.
     */
    fun overrideAltExitTransition(owner: LifecycleOwner, @AnimRes @AnimatorRes enterAnim: Int=NavAnims.altPopEnter, @AnimRes @AnimatorRes exitAnim: Int=NavAnims.altPopExit) {
        when(owner){
        is Activity -> {
            owner.overridePendingTransition(enterAnim,exitAnim)
        }
        is Fragment -> {
            owner.lifecycleActivity?.overridePendingTransition(enterAnim,exitAnim)
        }
    }
    }
    /**
     * The defaults are the forward enter/exit pair, for opening a screen.
     */
    fun overrideEnterTransition(owner: LifecycleOwner, @AnimRes @AnimatorRes enterAnim: Int=NavAnims.enter, @AnimRes @AnimatorRes exitAnim: Int=NavAnims.exit) {
        when(owner){
        is Activity -> {
            owner.overridePendingTransition(enterAnim,exitAnim)
        }
        is Fragment -> {
            owner.lifecycleActivity?.overridePendingTransition(enterAnim,exitAnim)
        }
    }
    }
    /**
     * Same dispatch as overrideEnterTransition, but the defaults are the alt enter/exit pair.
     */
    fun overrideAltEnterTransition(owner: LifecycleOwner, @AnimRes @AnimatorRes enterAnim: Int=NavAnims.altEnter, @AnimRes @AnimatorRes exitAnim: Int=NavAnims.altExit) {
        when(owner){
        is Activity -> {
            owner.overridePendingTransition(enterAnim,exitAnim)
        }
        is Fragment -> {
            owner.lifecycleActivity?.overridePendingTransition(enterAnim,exitAnim)
        }
    }
    }
}
