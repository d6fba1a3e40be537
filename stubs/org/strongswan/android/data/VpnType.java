// Stand-in for strongSwan's org.strongswan.android.data.VpnType (not served).
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP("ikev2-eap"),
    IKEV2_CERT("ikev2-cert"),
    IKEV2_CERT_EAP("ikev2-cert-eap"),
    IKEV2_EAP_TLS("ikev2-eap-tls"),
    IKEV2_BYOD_EAP("ikev2-byod-eap");

    private final String mIdentifier;

    VpnType(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /** The type with this identifier, IKEV2_EAP when none matches. */
    public static VpnType fromIdentifier(String identifier) {
        for (VpnType type : values()) {
            if (type.mIdentifier.equals(identifier)) {
                return type;
            }
        }
        return IKEV2_EAP;
    }
}
