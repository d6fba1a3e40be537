// Stand-in for strongSwan's org.strongswan.android.logic.VpnStateService (not served).
// A bound service that keeps the profile it is given and walks the states on the main looper;
// it opens no tunnel.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;

import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    /**
     * strongSwan's ErrorState has more values, among them AUTH_FAILED and PASSWORD_MISSING.
     */
    public enum ErrorState { NO_ERROR, LOOKUP_FAILED, UNREACHABLE }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<VpnStateListener> mListeners = new ArrayList<>();
    private VpnProfile mProfile;
    private State mState = State.DISABLED;
    private ErrorState mError = ErrorState.NO_ERROR;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public VpnProfile getProfile() {
        return mProfile;
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    /** CONNECTING, then CONNECTED; a profile without a gateway ends DISABLED with LOOKUP_FAILED. */
    public void connect(VpnProfile profile) {
        // strongSwan's connect takes a profile Bundle and starts CharonVpnService, while this one
        // takes the profile itself and only steps through the states.
        mHandler.post(() -> {
            mProfile = profile;
            setState(State.CONNECTING, ErrorState.NO_ERROR);
        });
        mHandler.post(() -> {
            String gateway = profile.getGateway();
            if (gateway == null || gateway.trim().isEmpty()) {
                setState(State.DISABLED, ErrorState.LOOKUP_FAILED);
            } else {
                setState(State.CONNECTED, ErrorState.NO_ERROR);
            }
        });
    }

    /** DISCONNECTING, then DISABLED; the last profile is kept. */
    public void disconnect() {
        mHandler.post(() -> setState(State.DISCONNECTING, mError));
        mHandler.post(() -> setState(State.DISABLED, ErrorState.NO_ERROR));
    }

    /** An error the tunnel reports (as charon does); the state stays. */
    public void setError(ErrorState error) {
        mHandler.post(() -> setState(mState, error));
    }

    private void setState(State state, ErrorState error) {
        mState = state;
        mError = error;
        for (VpnStateListener listener : new ArrayList<>(mListeners)) {
            listener.stateChanged();
        }
    }
}
