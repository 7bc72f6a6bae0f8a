/*
 * Shows a dialog whose Wi-Fi icon blinks while it is on screen. The blink animator is built once
 * in the constructor. onStart starts it and registers a fresh connectivity receiver that holds
 * this dialog as its connectionView. onStop cancels the animator and unregisters that receiver,
 * but only if the animator is still running. Of the constructor arguments, only context,
 * cancelable and callback are kept or applied.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.galbevia.software.update.R;
import com.galbevia.software.update.WiFiConnection.WiFiRec;

import wifi.WifiIconView;

/**
 * The no-internet dialog. While it shows, the Wi-Fi icon blinks (the search) and a WiFiRec is
 * registered that stops the search when Wi-Fi comes back. The styling arguments are not used.
 */
public class WifiIconWidget extends Dialog implements WifiIconView {
    public Runnable callback;
    public Animator searchAnimator;
    public ImageView wifiIcon;
    public WiFiRec wifiReceiver;

    public WifiIconWidget(Context context, int bgGradientStart, int bgGradientCenter, int bgGradientEnd,
                          int bgGradientOrientation, int bgGradientType, float dialogRadius, Typeface titleTypeface,
                          Typeface messageTypeface, int buttonColor, int buttonTextColor, int buttonIconsColor,
                          int wifiLoaderColor, boolean cancelable, Runnable callback) {
        super(context);
        this.callback = callback;
        setContentView(R.layout.dialog_no_internet);
        setCancelable(cancelable);
        wifiIcon = findViewById(R.id.wifi_icon);
        // Fades alpha from 1 to 0.2 and back without end: INFINITE repeats in REVERSE mode run
        // each cycle down and then up, at the animator's default duration.
        ObjectAnimator blink = ObjectAnimator.ofFloat(wifiIcon, "alpha", 1f, 0.2f);
        blink.setRepeatCount(ValueAnimator.INFINITE);
        blink.setRepeatMode(ValueAnimator.REVERSE);
        searchAnimator = blink;
    }

    @Override
    protected void onStart() {
        super.onStart();
        searchAnimator.start();
        // A new receiver is made on each start, so a dialog shown again after stopping registers a
        // fresh object instead of the one already unregistered.
        wifiReceiver = new WiFiRec();
        wifiReceiver.connectionView = this;
        getContext().registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // WiFiRec unregisters itself only when it stopped a running search.
        if (searchAnimator.isStarted()) {
            searchAnimator.cancel();
            getContext().unregisterReceiver(wifiReceiver);
        }
    }
}
