/*
 * ObjectBox entity for one app's VPN choice. id, name, package and useVpn are stored, while the
 * icon is @Transient and lives only in memory. The no-argument constructor serves ObjectBox, and
 * the five-argument one serves building rows.
 */
package com.valtavo.apps

import android.graphics.drawable.Drawable
import com.valtavo.db.BoxEntity
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

/**
 * An installed app in the "apps using VPN" list. Only rows with useVpn = false are stored; the
 * label and icon are read from the package manager each time.
 */
@Entity
class AppInfo() : BoxEntity {
    @Id
    override var id: Long = 0
    var appName: String? = null
    var applicationId: String? = null
    var useVpn: Boolean = false

    @Transient
    var icon: Drawable? = null

    constructor(id: Long, name: String, packageName: String, icon: Drawable?, selected: Boolean) : this() {
        this.id = id
        appName = name
        applicationId = packageName
        this.icon = icon
        useVpn = selected
    }

    /**
     * orEmpty turns a null stored value into an empty string, so these never return null.
     */
    val name: String get() = appName.orEmpty()
    val packageName: String get() = applicationId.orEmpty()
    /**
     * selected and isSelected read and write the same useVpn field.
     */
    var selected: Boolean
        get() = useVpn
        set(value) {
            useVpn = value
        }
    val isSelected: Boolean get() = useVpn
}
