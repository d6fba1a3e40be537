// Stand-in for strongSwan's org.strongswan.android.data.VpnProfile (not served): plain profile data.
package org.strongswan.android.data;

import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

public class VpnProfile {
    public enum SelectedAppsHandling { SELECTED_APPS_DISABLE, SELECTED_APPS_EXCLUDE, SELECTED_APPS_ONLY }

    private UUID mUUID = UUID.randomUUID();
    private String mName, mGateway, mUsername, mPassword, mCertificateAlias;
    private VpnType mVpnType = VpnType.IKEV2_EAP;
    private SortedSet<String> mSelectedApps = new TreeSet<>();
    private SelectedAppsHandling mSelectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE;

    public UUID getUUID() {
        return mUUID;
    }

    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public String getCertificateAlias() {
        return mCertificateAlias;
    }

    public void setCertificateAlias(String alias) {
        mCertificateAlias = alias;
    }

    public VpnType getVpnType() {
        return mVpnType;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }

    /**
     * strongSwan keeps the apps as one space-joined string and builds a fresh set on each call,
     * but here the stored set itself is returned, so changing it changes the profile.
     */
    public SortedSet<String> getSelectedAppsSet() {
        return mSelectedApps;
    }

    public void setSelectedApps(SortedSet<String> apps) {
        mSelectedApps = apps != null ? new TreeSet<>(apps) : new TreeSet<>();
    }

    public SelectedAppsHandling getSelectedAppsHandling() {
        return mSelectedAppsHandling;
    }

    public void setSelectedAppsHandling(SelectedAppsHandling handling) {
        mSelectedAppsHandling = handling;
    }
}
