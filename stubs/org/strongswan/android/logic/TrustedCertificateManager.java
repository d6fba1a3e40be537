// Stand-in for strongSwan's org.strongswan.android.logic.TrustedCertificateManager (not served).
// Only the LOCAL source: the certificates of the "LocalCertificateStore" KeyStore, whose provider
// it registers on first use.
package org.strongswan.android.logic;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Hashtable;

public class TrustedCertificateManager {
    /**
     * strongSwan also has SYSTEM and USER sources read from AndroidCAStore, while this stub knows
     * only the local store.
     */
    public enum TrustedCertificateSource { LOCAL }

    private static final TrustedCertificateManager INSTANCE;

    static {
        if (Security.getProvider("LocalCertificateKeyStoreProvider") == null) {
            Security.addProvider(new LocalCertificateKeyStoreProvider());
        }
        INSTANCE = new TrustedCertificateManager();
    }

    private Hashtable<String, X509Certificate> mLocal;

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the loaded certificates; the next load() reads the store again. */
    public synchronized TrustedCertificateManager reset() {
        mLocal = null;
        return this;
    }

    public synchronized TrustedCertificateManager load() {
        if (mLocal == null) {
            Hashtable<String, X509Certificate> certs = new Hashtable<>();
            try {
                KeyStore store = KeyStore.getInstance("LocalCertificateStore");
                store.load(null, null);
                for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); ) {
                    String alias = aliases.nextElement();
                    certs.put(alias, (X509Certificate) store.getCertificate(alias));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLocal = certs;
        }
        return this;
    }

    public synchronized Hashtable<String, X509Certificate> getCACertificates(TrustedCertificateSource source) {
        load();
        return new Hashtable<>(mLocal);
    }
}
