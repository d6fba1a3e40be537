/*
 * Keeps one ServerLocalInfo row that holds a free page and a faster page of hosts, and marks the
 * chosen host through each host's isSelected flag. findSelectedHost reads these flags, while
 * saveSelectedHost rewrites them on both pages and stores the whole row back.
 */
package com.valtavo.db

import com.valtavo.model.ServerLocalHostInfo
import com.valtavo.model.ServerLocalInfo
import com.valtavo.model.ServerLocalPageModel

class ServerLocalInfoDao(
    private val dao: Dao<ServerLocalInfo> = BoxDao(GlobalDao.appBoxStore.boxFor(ServerLocalInfo::class.java)),
) : Dao<ServerLocalInfo> by dao {

    fun findSelectedHost(): ServerLocalHostInfo? {
        val serverLocalInfo = dao.first() ?: return null
        // The search order is the free fastestHost, the free list, the faster fastestHost, then
        // the faster list, and the first selected host wins.
        serverLocalInfo.free?.let {
            if (it.fastestHost?.isSelected == true) {
                return it.fastestHost!!
            }
            for (x in it.hostInfoList) {
                if (x.isSelected) {
                    return x
                }
            }
        }
        serverLocalInfo.faster?.let {
            if (it.fastestHost?.isSelected == true) {
                return it.fastestHost!!
            }
            for (x in it.hostInfoList) {
                if (x.isSelected) {
                    return x
                }
            }
        }
        return null
    }

    fun saveSelectedHost(info: ServerLocalHostInfo) {
        val serverLocalInfo = dao.first() ?: return
        // Marking goes by hostId on both pages, so every host with another id, including any
        // earlier pick, is cleared. If the id matches no host, none stays selected.
        serverLocalInfo.faster?.markSelectedHost(info.hostId)
        serverLocalInfo.free?.markSelectedHost(info.hostId)
        // replaceAll resets the id and writes the changed row as the only row.
        dao.replaceAll(serverLocalInfo)
    }

    private fun ServerLocalPageModel.markSelectedHost(selectedHostId: String?) {
        fastestHost?.let {
            it.isSelected = it.hostId == selectedHostId
        }
        for (host in hostInfoList) {
            host.isSelected = host.hostId == selectedHostId
        }
    }
}
