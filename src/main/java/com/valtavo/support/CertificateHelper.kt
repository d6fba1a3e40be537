/*
 * Resolves the CA certificate the VPN trusts, as a strongSwan TrustedCertificateEntry.
 * loadStoredCertificate picks the source: the file named by the first stored config, or a bundled
 * asset when that name is missing or the file is absent or empty. loadCertificateEntry then parses
 * the X.509 certificate and looks for a local-store CA with the same subject names. If there is
 * none, it installs the certificate into the local store and searches again. Each search re-reads
 * TrustedCertificateManager, so the install has to finish and reset the manager before the second
 * search.
 */
package com.valtavo.support

import android.net.http.SslCertificate
import app.log.Logger
import com.solbeza.core.AppContextHolder
import com.valtavo.db.DaoHolder
import com.valtavo.launch.LaunchErrorViewModel
import java.io.File
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Hashtable
import org.strongswan.android.logic.TrustedCertificateManager
import org.strongswan.android.security.TrustedCertificateEntry

object CertificateHelper {

    /**
     * Suspends while reading the first stored config.
     */
    suspend fun loadStoredCertificate(): TrustedCertificateEntry? {
        val config = DaoHolder.confBox.first()
        val caFn = config?.caTag
        // A null config, a null tag or a blank tag all fall back to the bundled asset.
        return if (config == null || caFn == null || caFn.isBlank()) {
            Logger.logDebug("可用证书文件名不存在", "证书")
            loadCertificateEntry()
        } else {
            LaunchErrorViewModel.downloadCertificates(caFn, config.caDownloadUrl)
            // The file is checked after the download call, and a missing or empty file also falls
            // back to the bundled asset.
            if (!AppHelper.hasCaFile(AppContextHolder.applicationContext, caFn)) {
                Logger.logDebug("\u672c\u5730\u627e\u4e0d\u5230\u53ef\u7528\u8bc1\u4e66,fn = $caFn", "证书")
                return loadCertificateEntry()
            }
            val caCertDir = AppHelper.getCaCertDir(AppContextHolder.applicationContext)
            // use closes the file stream once parsing is done.
            File(caCertDir, caFn).inputStream().use { loadCertificateEntry(it) }
        }
    }

    fun parseX509Certificate(certificateIn: InputStream): X509Certificate {
        try {
            val factory = CertificateFactory.getInstance("X.509")
            return factory.generateCertificate(certificateIn) as X509Certificate
        } catch (e: CertificateException) {
            // Parse failures are rethrown as AssertionError, an Error rather than an Exception, so
            // catch (e: Exception) blocks in callers do not catch them.
            throw AssertionError(e)
        }
    }

    fun findMatchingCaEntry(src: X509Certificate, certificates: Hashtable<String, X509Certificate>): TrustedCertificateEntry? {
        val srcCertificate = SslCertificate(src)
        // Only subject names are compared: organisation, common name and the full distinguished
        // name must be equal, and the organisational unit decides the match. The first hit in
        // Hashtable order is returned, with its store alias as key.
        for (entry in certificates) {
            val candidate = SslCertificate(entry.value)
            if (candidate.issuedTo.oName != srcCertificate.issuedTo.oName) {
                continue
            }
            if (candidate.issuedTo.cName != srcCertificate.issuedTo.cName) {
                continue
            }
            if (candidate.issuedTo.dName != srcCertificate.issuedTo.dName) {
                continue
            }
            if (candidate.issuedTo.uName == srcCertificate.issuedTo.uName) {
                return TrustedCertificateEntry(entry.key, entry.value)
            }
        }
        return null
    }

    fun getLocalCaCertificates(): Hashtable<String, X509Certificate> {
        return TrustedCertificateManager.getInstance()
            .load()
            .getCACertificates(TrustedCertificateManager.TrustedCertificateSource.LOCAL)
    }

    /**
     * With no argument the bundled PEM asset is opened.
     */
    fun loadCertificateEntry(
        certificateIn: InputStream = AppContextHolder.applicationContext.assets.open("ca.cert_20200106.pem")
    ): TrustedCertificateEntry? {
        val certificates = getLocalCaCertificates()
        val src = parseX509Certificate(certificateIn)
        var caEntry = findMatchingCaEntry(src, certificates)
        if (caEntry == null) {
            // 添加证书文件到证书库
            val result = installIntoLocalStore(src)
            // After a successful install the store is read again; if the install failed or the
            // retry finds nothing, null is returned.
            if (result) {
                // 重新加载本地证书后再查找
                caEntry = findMatchingCaEntry(src, getLocalCaCertificates())
            }
        }
        return caEntry
    }

    fun installIntoLocalStore(certificate: X509Certificate): Boolean {
        val result = try {
            val ks = KeyStore.getInstance("LocalCertificateStore")
            // Loading with null arguments sets up the store with no stream and no password before
            // the entry is added.
            ks.load(null, null)
            ks.setCertificateEntry(null, certificate)
            // The reset happens here, before loadCertificateEntry reloads the manager for its
            // second search.
            TrustedCertificateManager.getInstance().reset()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        return result
    }
}
