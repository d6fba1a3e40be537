/*
 * Android UI helpers. They resolve a LifecycleOwner to a Context, BaseActivity or FragmentManager
 * by checking whether it is a FragmentActivity or a Fragment. They also start activities through
 * the matching API, inflate layouts, test view holders, convert a map to a Bundle and show toasts.
 * Owners of neither kind get null or no action, and every toast path ends in Context.showToast,
 * which ignores blank text.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.solbeza.base.BaseActivity

/**
 * Succeeds only when the view's context is itself an Activity; a wrapped context such as a
 * ContextThemeWrapper gives null.
 */
fun findActivity(view: View): Activity? = view.context as? Activity

/**
 * Null before the fragment's view is created or after it is destroyed, and also when no view has
 * that id.
 */
fun findViewById(fragment: Fragment, @IdRes id: Int): View? = fragment.view?.findViewById(id)

/**
 * The activity a fragment is attached to, or null.
 */
val Fragment.lifecycleActivity: FragmentActivity?
    get() = activity

/**
 * 尝试获取2lifecycleOwner中的[Context]实例。
 *
 */
val LifecycleOwner.context: Context?
    get() {
        // For a fragment this is its host activity, so it is null while the fragment is detached.
        return when (this) {
            is FragmentActivity -> this
            is Fragment -> this.lifecycleActivity
            else -> null
        }
    }

/**
 * 尝试获得[BaseActivity]实例。
 * 必须当前lifecycleOwner在Activity中才有效。
 * 是否持有就看LifecycleOwner
 */
fun LifecycleOwner.getBaseActivity(): BaseActivity? {
    // Null when the owner has no context or its activity is not a BaseActivity.
    return this.context as? BaseActivity
}

/**
 * 用于获取一个[BaseActivity]实例。
 * 当确认情况的时候使用，否则就使用：[getBaseActivity]
 * @throws ClassCastException 如果不是[BaseActivity]实例
 * @throws NullPointerException 如果context为null
 */
fun LifecycleOwner.requireBaseActivity(): BaseActivity = this.context as BaseActivity

/**
 * 尝试获取2lifecycleOwner中的[FragmentManager]实例。
 */
val LifecycleOwner.fragmentManager: FragmentManager?
    get() = when (this) {
        is FragmentActivity -> this.supportFragmentManager
        is Fragment -> this.childFragmentManager
        else -> null
    }

/**
 * 查找inflate xml layout。
 */
fun ViewGroup.inflate2(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * 使用startActivity跳转。
 * 对于[Fragment]的处理也是使用它的[startActivity]
 */
fun LifecycleOwner.startActivity2(intent: Intent) {
    // Owners that are neither a FragmentActivity nor a Fragment are ignored without any error.
    when (this) {
        is FragmentActivity -> this.startActivity(intent)
        is Fragment -> this.startActivity(intent)
        else -> {

        }
    }
}

/**
 *
 * 使用startActivityForResult跳转。
 * 对于[Fragment]的处理也是使用它的[startActivityForResult]
 */
fun LifecycleOwner.startActivityForResult2(intent: Intent, requestCode: Int, options: Bundle? = null) {
    // Checks Fragment first, then any Activity, unlike startActivity2, which needs a
    // FragmentActivity; other owners do nothing.
    when (this) {
        is Fragment -> this.startActivityForResult(intent, requestCode, options)
        is Activity -> this.startActivityForResult(intent, requestCode, options)
        else -> {

        }
    }
}

/**
 * 判断[RecyclerView.ViewHolder]是否可用。
 */
fun RecyclerView.ViewHolder.isViewHolderAvailable(): Boolean {
    // adapterPosition is NO_POSITION (-1) when the holder is not bound to an item or a layout
    // update is pending, so only non-negative positions count.
    return this.adapterPosition >= 0
}


/**
 * Copies only String, Int, Long, Boolean, Float, Double, Char and Byte values; null values and
 * every other type, Short included, are skipped.
 */
fun Map<String, Any?>.toSimpleBundle(): Bundle {
    val bundle = Bundle()
    for (entry in this) {
        val v = entry.value
        when(v) {
            is String-> bundle.putString(entry.key, v)
            is Int-> bundle.putInt(entry.key, v)
            is Long-> bundle.putLong(entry.key, v)
            is Boolean-> bundle.putBoolean(entry.key, v)
            is Float-> bundle.putFloat(entry.key, v)
            is Double-> bundle.putDouble(entry.key, v)
            is Char-> bundle.putChar(entry.key, v)
            is Byte-> bundle.putByte(entry.key, v)
            else ->{

            }
        }
    }
    return bundle
}

fun Fragment.showToast(content: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    // Shows no toast when the fragment is detached.
    lifecycleActivity?.showToast(content, duration)
}

/**
 * Shows a toast in the owner's context; nothing when the owner has none.
 */
fun showToast(owner: LifecycleOwner, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    owner.context?.showToast(message, duration)
}

/**
 * 显示[Toast]。
 * 如果传入的[content]为null或者空字符串，不会显示。
 */
fun View.showToast(content: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    context.showToast(content, duration)
}

/**
 * 显示[Toast]。
 * 如果传入的[content]为null或者空字符串，不会显示。
 */
fun Context.showToast(content: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
    // Null, empty or whitespace-only content shows nothing.
    if (content?.isNotBlank() == true) {
        Toast.makeText(this, content, duration).show()
    }
}
