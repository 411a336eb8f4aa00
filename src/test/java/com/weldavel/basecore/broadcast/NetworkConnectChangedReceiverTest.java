/*
 * Checks which callback NetworkConnectChangedReceiver reports for connectivity broadcasts. An
 * anonymous subclass records each outcome as a string in mEvents. Intents carry a Robolectric
 * NetworkInfo built by change and are either broadcast for real or passed straight to onReceive.
 * The mobile upload and download flags are written to the base-core preferences file beforehand.
 * The tests cover a connected Wi-Fi network, the mobile flags, disconnected or unavailable
 * networks, and intents that should be ignored.
 */
package com.weldavel.basecore.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.weldavel.basecore.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectChangedReceiverTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<String> mEvents = new ArrayList<>();
    /**
     * "failed true" marks a connected mobile network that was refused; a disconnected or
     * unavailable network of either type gives "failed false".
     */
    private final NetworkConnectChangedReceiver mReceiver = new NetworkConnectChangedReceiver() {
        @Override
        protected void onConnectedSuccessfully() {
            mEvents.add("success");
        }

        @Override
        protected void onConnectedFailed(boolean isConnectedMobileType) {
            mEvents.add("failed " + isConnectedMobileType);
        }
    };

    @Test
    public void registeredReceiver_reportsConnectedWifiAsSuccess() {
        // Registers through the context with a CONNECTIVITY_ACTION filter, so the test covers
        // delivery as well as the handling.
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mContext.sendBroadcast(change(TYPE_WIFI, true, true));
        // The broadcast is delivered through the main looper, so the receiver runs only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success"), mEvents);
    }

    @Test
    public void connectedMobile_succeedsOnlyWhenUploadAndDownloadOnMobileAreBothOn() {
        // Traced: (upload, download) = (true, false) and (false, true) each give "failed true",
        // and only (true, true) gives "success".
        setMobilePrefs(true, false);
        receive(change(TYPE_MOBILE, true, true));
        setMobilePrefs(false, true);
        receive(change(TYPE_MOBILE, true, true));
        setMobilePrefs(true, true);
        receive(change(TYPE_MOBILE, true, true));
        assertEquals(Arrays.asList("failed true", "failed true", "success"), mEvents);
    }

    @Test
    public void disconnectedOrUnavailableNetwork_failsAsNotConnected() {
        // Both flags are on, so any failure here comes from the network state, not the
        // preferences.
        setMobilePrefs(true, true);
        receive(change(TYPE_WIFI, false, true));
        // A mobile network that is connected but not available still fails, and it is reported as
        // not connected.
        receive(change(TYPE_MOBILE, true, false));
        assertEquals(Arrays.asList("failed false", "failed false"), mEvents);
    }

    @Test
    public void otherActionOrMissingNetworkInfo_reportsNothing() {
        Intent other = change(TYPE_WIFI, true, true);
        // setAction changes only the action on the same intent, so the network extra is still
        // present and only the action differs.
        receive(other.setAction(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        // The right action but no NetworkInfo extra.
        receive(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(mEvents.isEmpty());
    }

    private void receive(Intent intent) {
        mReceiver.onReceive(mContext, intent);
    }

    private void setMobilePrefs(boolean upload, boolean download) {
        // commit stores the values before it returns, so the receiver's next read sees them.
        mContext.getSharedPreferences(Consts.BASE_CORE_PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean(Consts.IS_UPLOAD_FILE_IN_MOBILE, upload)
                .putBoolean(Consts.IS_DOWNLOAD_FILE_IN_MOBILE, download)
                .commit();
    }

    private static Intent change(int type, boolean connected, boolean available) {
        // The detailed state follows connected, and subtype 0 is passed; for example,
        // change(TYPE_MOBILE, true, false) is CONNECTED but not available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, available, connected);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
    }
}
