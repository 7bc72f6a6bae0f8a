/*
 * Resets a Wi-Fi status widget once the device's active network is Wi-Fi. When a broadcast
 * arrives, it asks ConnectivityManager for the active network and acts only if that network is
 * Wi-Fi and a view has been attached. The reset stops the widget's search animation, shows the
 * static Wi-Fi icon at half opacity and unregisters the widget's own receiver.
 */
package com.galbevia.software.update.WiFiConnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galbevia.software.update.R;

import wifi.WifiIconView;
import app.dialog.WifiIconWidget;

public class WiFiRec extends BroadcastReceiver {
    public WifiIconView connectionView;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                connectionView != null) {
            // The cast only succeeds if the attached connectionView is in fact a WifiIconWidget;
            // any other WifiIconView throws ClassCastException here.
            WifiIconWidget wifiIconWidget = (WifiIconWidget) connectionView;
            // The reset runs only while the search animation is started, so a later Wi-Fi
            // broadcast with no animation running changes nothing.
            if (wifiIconWidget.searchAnimator != null && wifiIconWidget.searchAnimator.isStarted()) {
                wifiIconWidget.searchAnimator.cancel();
                wifiIconWidget.wifiIcon.setImageResource(R.drawable.icon_wifi);
                wifiIconWidget.wifiIcon.setAlpha(0.5f);
                wifiIconWidget.getContext().unregisterReceiver(wifiIconWidget.wifiReceiver);
            }
        }
    }
}
