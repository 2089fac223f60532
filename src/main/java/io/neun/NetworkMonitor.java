/*
 * Watches all networks through ConnectivityManager and sends a NetworkState to registered
 * listeners on the main thread. System callbacks only call notifyListeners, which posts to the
 * main handler. There the state is recomputed from the active network, and currentState also
 * updates MyApplication.isInternetActive. Adds, removes and notifications touch the listeners list
 * only inside runnables posted to the main looper, so they run in order on one thread.
 * NetworkMonitorHolder creates the monitor lazily and keeps it in a static field.
 */
package io.neun;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import brinenia.tv.videoplayer.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide connectivity observer. Every change, and each newly added listener, gets the
 * current state on the main thread; MyApplication.isInternetActive follows it.
 */
public class NetworkMonitor {
    public final ConnectivityManager connectivityManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<NetworkStateListener> listeners = new ArrayList<>();

    public NetworkMonitor(Context context) {
        // The application context is used so the long-lived monitor and its callback do not keep
        // the caller's activity.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A request built with no capabilities or transports matches every network. The callback
        // object is not stored, so it cannot be unregistered later.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The Network argument is ignored. State is read from the active network, so a
                // change to any network sends every listener whatever the active one reports.
                notifyListeners();
            }

            @Override
            public void onLost(Network network) {
                notifyListeners();
            }
        });
    }

    public void addListener(NetworkStateListener listener) {
        // Registration is posted, so the listener is not in the list when this returns. Once the
        // post runs it gets the current state, even if it was already registered.
        mainHandler.post(() -> {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            listener.onStateChange(currentState());
        });
    }

    public void removeListener(NetworkStateListener listener) {
        // Posted like adds, so a remove right after an add runs after that add. The listener still
        // gets the one initial state from the add.
        mainHandler.post(() -> listeners.remove(listener));
    }

    // Other names the screens register under.
    public void register(NetworkStateListener listener) { addListener(listener); }
    public void observe(NetworkStateListener listener) { addListener(listener); }
    public void unregister(NetworkStateListener listener) { removeListener(listener); }

    public NetworkState currentState() {
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // disconnected.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // Written on every read, so the global flag matches the state most recently sent to
        // listeners.
        MyApplication.isInternetActive = connected;
        return new NetworkState.Connected(connected);
    }

    public final void notifyListeners() {
        mainHandler.post(() -> {
            NetworkState state = currentState();
            // Iterates a copy, so the loop is not affected if the list changes while a listener
            // runs.
            for (NetworkStateListener listener : new ArrayList<>(listeners)) {
                listener.onStateChange(state);
            }
        });
    }

    public interface NetworkStateListener {
        void onStateChange(NetworkState state);
    }

    public abstract static class NetworkState {
        /** A network is up; isConnected() tells whether it carries traffic. */
        public static final class Connected extends NetworkState {
            public final boolean connected;

            public Connected(boolean connected) {
                this.connected = connected;
            }

            public boolean isConnected() {
                return connected;
            }

            // Other names the screens read the flag under.
            public boolean hasInternet() { return connected; }
            public boolean isAvailable() { return connected; }
            public boolean isInternetAvailable() { return connected; }
        }
    }

    public static class NetworkMonitorHolder {
        public static NetworkMonitor instance;

        /**
         * synchronized so that concurrent first calls build one monitor. Only the first call's
         * context is used; later contexts are ignored.
         */
        public static synchronized NetworkMonitor getInstance(Context context) {
            if (instance == null) {
                instance = new NetworkMonitor(context);
            }
            return instance;
        }
    }
}
