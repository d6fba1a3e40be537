// Stand-in for strongSwan's org.strongswan.android.security.TrustedCertificateEntry (not served).
package org.strongswan.android.security;

import java.security.cert.X509Certificate;

public class TrustedCertificateEntry {
    private final String mAlias;
    private final X509Certificate mCert;

    public TrustedCertificateEntry(String alias, X509Certificate cert) {
        mAlias = alias;
        mCert = cert;
    }

    public String getAlias() {
        return mAlias;
    }

    public X509Certificate getCertificate() {
        return mCert;
    }
}
