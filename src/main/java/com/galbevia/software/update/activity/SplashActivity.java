/*
 * Shows a splash screen that sets up remote configuration, downloads ad settings and then routes
 * the user onward. onCreate builds the shared config component once per process, starts a server
 * fetch through a decoded base URL and asks for an update status whose listeners run on the main
 * thread. fetchAdConfig, called from onActivityResult for request code 101, copies the downloaded
 * ad settings into preferences and static click thresholds, then picks showSplashAd or
 * showRedirectDialog from APP_STATUS. After a five-second delay, showSplashAd shows an
 * interstitial, opens a custom tab, or calls a dismiss listener that leads to openNextScreen or
 * showNetworkErrorDialog.
 */
package com.galbevia.software.update.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.galbevia.software.update.Constant;
import com.galbevia.software.update.R;

import config.ConfigClient;
import config.ConfigClientFactory;
import config.ConfigContext;

import component.ClientComponent;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import app.ads.AdMobInterstitialManager;
import app.ads.ApiService;
import app.ads.AppLovinInterstitialManager;
import app.ads.InterstitialAdManager;
import app.ads.InterstitialAds;
import app.ads.PreferenceUtils;
import app.ads.RetrofitClient;

import builder.ComponentBuilder;

import customtab.TabIntent;

import json.JsonConverter;

import server.Decoder;
import server.ServerApi;

import storage.PreferenceStore;

import tasks.MainExecutors;
import tasks.PendingTask;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import callback.ServerCallback;

public class SplashActivity extends AppCompatActivity {
    /**
     * Click thresholds from the last successful parse, static so every instance sees the same
     * values; each is also stored under the matching CLICK_* preference key.
     */
    public static int clickCount = 0, clickSplash = 0, clickUnder = 0, clickBack = 0;
    /**
     * Reassigned in onCreate and onResume, and used as the dialog context and the reference handed
     * to ServerCallback and the resume listener.
     */
    public SplashActivity activity;
    public PreferenceStore preferenceStore;
    public ConfigClient configClient;
    /**
     * Receives the first decode of Constant.keyId in onCreate and is decoded once more before use;
     * it keeps its initial value if that first decode throws.
     */
    public String baseUrl = "";

    /**
     * Downloads the ad configuration asynchronously and decides between the splash ad flow and the
     * redirect dialog in the callback, so nothing after enqueue waits for the result.
     */
    public void fetchAdConfig() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The builder is a shared static instance, and the interceptor is added to it on each
        // call; the client built from it is used only when no Retrofit instance exists yet.
        OkHttpClient.Builder httpClient = RetrofitClient.httpClientBuilder;
        httpClient.addInterceptor(interceptor);
        // The Retrofit instance is created lazily and cached, so later calls reuse the first base
        // URL, converter and five-minute read and connect timeouts.
        if (RetrofitClient.retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constant.adsUrl())
                    .addConverterFactory(GsonConverterFactory.create(RetrofitClient.gson));
            TimeUnit unit = TimeUnit.MINUTES;
            RetrofitClient.retrofit = builder.client(httpClient.readTimeout(5L, unit).connectTimeout(5L, unit).build()).build();
        }

        ApiService apiService = RetrofitClient.retrofit.create(ApiService.class);
        Call call = apiService.getId();
        // Retrofit delivers Android callbacks on the main thread, which lets the handlers below
        // show toasts and dialogs directly.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only status 200 reaches the parsing branch; every other code falls to default.
                switch (response.code()) {
                    case HttpURLConnection.HTTP_OK:
                        if (response.isSuccessful()) {
                            try {
                                // The body object is serialized back to a JSON string and reparsed
                                // with org.json, so the keys below are read from whatever object
                                // ApiService returns.
                                JsonConverter gson = new JsonConverter();
                                String myResponse = gson.serialize(response.body());
                                JSONObject jobj = new JSONObject(myResponse);

                                // getInt and getString throw on a missing or mistyped key and jump
                                // to the catch; fields assigned before the bad key keep their new
                                // values, but no preference below is written. For example, a
                                // missing click_undr leaves clickCount and clickSplash updated
                                // while CLICK is not stored.
                                clickCount = jobj.getInt("click");
                                clickSplash = jobj.getInt("click_splash");
                                clickUnder = jobj.getInt("click_undr");
                                clickBack = jobj.getInt("clickback");
                                String ad_banner = jobj.getString("ad_banner");
                                String ad_bannerMax = jobj.getString("ad_bannermax");

                                String ad_inter = jobj.getString("ad_inter");
                                String ad_inter_splash = jobj.getString("ad_inter_splash");
                                String ad_inter_undr = jobj.getString("ad_inter_undr");
                                String ad_inter_back = jobj.getString("ad_inter_back");

                                String ad_native = jobj.getString("ad_native");
                                String ad_native_med = jobj.getString("ad_native_med");
                                String appopen = jobj.getString("appopen");
                                int blink = jobj.getInt("blink");
                                int blink_time = jobj.getInt("blink_time");

                                String app_link = jobj.getString("app_link");
                                String app_status = jobj.getString("app_status");
                                String maxint = jobj.getString("maxint");
                                String maxint_splash = jobj.getString("maxint_splash");
                                String maxint_undr = jobj.getString("maxint_undr");
                                String maxint_back = jobj.getString("maxint_back");
                                String maxnat = jobj.getString("maxnat");
                                String maxnatsmall = jobj.getString("maxnatsmall");

                                String applovin_on_off = jobj.getString("applovin_on_off");
                                String applovin_on_off_splash = jobj.getString("applovin_on_off_splash");
                                String applovin_on_off_undr = jobj.getString("applovin_on_off_undr");
                                String applovin_on_off_back = jobj.getString("applovin_on_off_back");


                                String qureka = jobj.getString("qureka");
                                String adsurl = jobj.getString("adsurl");
                                String adsurl_back = jobj.getString("adsurl_back");
                                String adsurl_splash = jobj.getString("adsurl_splash");
                                String adsurl_undr = jobj.getString("adsurl_undr");
                                String qureka_back = jobj.getString("qureka_back");
                                String qureka_splash = jobj.getString("qureka_splash");
                                String qureka_undr = jobj.getString("qureka_undr");
                                String server_id = jobj.getString("server_id");
                                String callpagetwo = jobj.getString("callpagetwo");

                                // Keys must match their readers exactly: showSplashAd reads
                                // QUEREKA_ON_OFF_SPLASH, adsurl_splash and CLICK_SPLASH back under
                                // these names.
                                PreferenceUtils.setStringPreference(SplashActivity.this, "QUEREKA_ON_OFF", qureka);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "QUEREKA_ON_OFF_BACK", qureka_back);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "QUEREKA_ON_OFF_SPLASH", qureka_splash);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "QUEREKA_ON_OFF_UNDR", qureka_undr);

                                PreferenceUtils.setStringPreference(SplashActivity.this, "adsurl", adsurl);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "adsurl_back", adsurl_back);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "adsurl_splash", adsurl_splash);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "adsurl_undr", adsurl_undr);

                                PreferenceUtils.setStringPreference(SplashActivity.this, "MAX_INTER", maxint);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "MAX_INTER_SPLASH", maxint_splash);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "MAX_INTER_UNDR", maxint_undr);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "MAX_INTER_BACK", maxint_back);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "MAX_NATIVE", maxnat);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "MAX_NATIVE_SMALL", maxnatsmall);


                                PreferenceUtils.setStringPreference(SplashActivity.this, "APPLOVIN_ON_OFF", applovin_on_off);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "APPLOVIN_ON_OFF_SPLASH", applovin_on_off_splash);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "APPLOVIN_ON_OFF_UNDR", applovin_on_off_undr);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "APPLOVIN_ON_OFF_BACK", applovin_on_off_back);


                                PreferenceUtils.setStringPreference(SplashActivity.this, "APP_STATUS", app_status);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "APP_LINK", app_link);

                                // SHOW is true only after every field parsed; each failure path in
                                // this callback sets it to false.
                                PreferenceUtils.setBooleanPreference(SplashActivity.this, "SHOW", true);
                                PreferenceUtils.setIntPreference(SplashActivity.this, "CLICK", clickCount);
                                PreferenceUtils.setIntPreference(SplashActivity.this, "CLICK_SPLASH", clickSplash);
                                PreferenceUtils.setIntPreference(SplashActivity.this, "CLICK_UNDR", clickUnder);
                                PreferenceUtils.setIntPreference(SplashActivity.this, "CLICK_BACK", clickBack);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_BANNER", ad_banner);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "MAX_BANNER", ad_bannerMax);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_INTER", ad_inter);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_INTER_SPLASH", ad_inter_splash);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_INTER_UNDR", ad_inter_undr);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_INTER_BACK", ad_inter_back);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_NATIVE", ad_native);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_NATIVE_MEDIAM", ad_native_med);

                                PreferenceUtils.setIntPreference(SplashActivity.this, "BLINK", blink);
                                PreferenceUtils.setIntPreference(SplashActivity.this, "BLINK_TIME", blink_time);

                                PreferenceUtils.setStringPreference(SplashActivity.this, "AD_OPEN", appopen);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "EXTRA_CALL_TWO", callpagetwo);
                                PreferenceUtils.setStringPreference(SplashActivity.this, "SERVER_ID", server_id);
                                // APP_STATUS was just stored, so the server value decides: "0"
                                // continues to the splash ad, and any other value, such as "1",
                                // shows the redirect dialog without loading ads.
                                if (PreferenceUtils.getStringPreference(SplashActivity.this, "APP_STATUS", "0").equals("0")) {
                                    showSplashAd();
                                } else {
                                    showRedirectDialog();
                                }

                            } catch (Exception e) {
                                // The toast shows the exception text; APP_STATUS read here is the
                                // value left by an earlier run or the default "0", because the
                                // write above was not reached.
                                Toast.makeText(SplashActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                                PreferenceUtils.setBooleanPreference(SplashActivity.this, "SHOW", false);
                                if (!PreferenceUtils.getStringPreference(SplashActivity.this, "APP_STATUS", "0").equals("0")) {
                                    showRedirectDialog();
                                } else {
                                    showSplashAd();
                                }
                            }

                        }
                        break;

                    default:
                        // Successful responses other than 200 are ignored
                        if (response.isSuccessful()) {
                            break;
                        }
                        // Unsuccessful codes such as 404 or 500 clear SHOW and branch on the
                        // APP_STATUS stored by a previous successful fetch, defaulting to the
                        // splash ad.
                        PreferenceUtils.setBooleanPreference(SplashActivity.this, "SHOW", false);
                        if (!PreferenceUtils.getStringPreference(SplashActivity.this, "APP_STATUS", "0").equals("0")) {
                            showRedirectDialog();
                        } else {
                            showSplashAd();

                        }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure goes straight to the splash ad without consulting
                // APP_STATUS, unlike the other failure paths.
                Toast.makeText(SplashActivity.this, "" + t, Toast.LENGTH_SHORT).show();
                PreferenceUtils.setBooleanPreference(SplashActivity.this, "SHOW", false);
                showSplashAd();
            }
        });
    }

    /**
     * Starts loading every interstitial source, then waits five seconds and takes one of three
     * routes: show a ready AppLovin ad, open the splash ad URL in a custom tab, or invoke the
     * dismiss listener directly.
     */
    public void showSplashAd() {

        // The shared InterstitialAds instance is created on first use and reused afterwards.
        if (InterstitialAds.instance == null) {
            InterstitialAds.instance = new InterstitialAds();
        }
        InterstitialAds.instance.loadInterstitial(SplashActivity.this);
        // These loads run asynchronously; the five-second delay below gives them time to finish
        // before readiness is checked.
        AppLovinInterstitialManager.getInstance().loadInterstitial(SplashActivity.this);

        AdMobInterstitialManager.getInstance().loadAdMobInterstitial(SplashActivity.this);

        InterstitialAdManager.getInstance().loadFrontAd(SplashActivity.this);
        InterstitialAdManager.getInstance().loadBackAd(SplashActivity.this);

        // The no-argument Handler binds to the calling thread's looper, so this must run on the
        // main thread, as it does from the Retrofit callbacks.
        new Handler().postDelayed(() -> {
            // A splash left within the delay opens nothing.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            AppLovinInterstitialManager manager = AppLovinInterstitialManager.getInstance();
            Context context = SplashActivity.this;
            // Continues to the next screen when the device is online and otherwise shows the retry
            // dialog; every route below ends up calling it at most once.
            AppLovinInterstitialManager.DismissListener listener = new AppLovinInterstitialManager.DismissListener() {
                @Override
                public void onDismiss() {
                    if (Constant.isNetworkAvailable(SplashActivity.this)) {
                        openNextScreen();
                    } else {
                        showNetworkErrorDialog();
                    }
                }
            };
            // Defaults to "off" when no splash setting has been stored, so the custom tab route is
            // taken only after a config containing "on" was saved.
            String qurekaSplash = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE)
                    .getString("QUEREKA_ON_OFF_SPLASH", "off");
            // The listener is stored on the manager before branching because every route below
            // reads it back from this field rather than from the local variable.
            manager.dismissListener = listener;
            AppLovinInterstitialManager.DismissListener pending;
            // An ad is only shown once every CLICK_SPLASH calls (or once the counter has passed a
            // lowered CLICK_SPLASH)
            if (AppLovinInterstitialManager.clickCounter >= context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).getInt("CLICK_SPLASH", 1)) {
                AppLovinInterstitialManager.clickCounter = 1;
                MaxInterstitialAd interstitialAd = manager.interstitialAd;
                // Returning here leaves the listener on the manager, so moving on depends on the
                // manager calling it when the ad closes.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    manager.interstitialAd.showAd();
                    return;
                }
                if (qurekaSplash.equals("on")) {
                    // The listener runs and is cleared before the tab opens, so the next screen is
                    // started first and the custom tab lands on top of it.
                    AppLovinInterstitialManager.DismissListener current = manager.dismissListener;
                    if (current != null) {
                        current.onDismiss();
                        manager.dismissListener = null;
                    }
                    try {
                        String adsUrl = context.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE)
                                .getString("adsurl_splash", "");
                        // The custom tab intent is built by hand: the session extra with a null
                        // binder marks it as a custom tab request, and the extras set its toolbar
                        // colour and instant-app support.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Bundle bundle = new Bundle();
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(bundle);
                        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                                context.getColor(R.color.purple_500));
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        // tabIntent.intent is the same object as intent, so the package set on the
                        // next line applies to the started intent.
                        TabIntent tabIntent = new TabIntent(intent, null);
                        // If no activity can handle the intent, startActivity throws and the catch
                        // returns; the next screen has already been opened.
                        intent.setPackage("com.android.chrome");
                        tabIntent.intent.setData(Uri.parse(adsUrl));
                        context.startActivity(tabIntent.intent, tabIntent.startAnimationBundle);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // No ready ad and the fallback is off, so navigation continues through the pending
                // listener unless it was already consumed.
                pending = manager.dismissListener;
                if (pending == null) {
                    return;
                }
            } else {
                // Below the threshold no ad is attempted; the counter advances and the listener
                // runs immediately after the delay.
                AppLovinInterstitialManager.clickCounter++;
                pending = manager.dismissListener;
                if (pending == null) {
                    return;
                }
            }
            // Clearing after the call keeps a later manager callback from navigating a second
            // time.
            pending.onDismiss();
            manager.dismissListener = null;
        }, 5000);

    }

    /**
     * Sets up configuration and starts two independent background requests; each step is wrapped
     * separately so a failure in one does not stop the next.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activity = this;
        ClientComponent component;
        // Double-checked under the factory class lock so that only one ClientComponent is created
        // per process even if several activities race.
        synchronized (ConfigClientFactory.class) {
            if (ConfigClientFactory.component == null) {
                Context applicationContext = getApplicationContext();
                // The chained assignment stores the new ConfigContext in the builder's field and
                // in configContext, and the builder object itself is then discarded; the activity
                // is used when no application context is available.
                ConfigContext configContext = new ComponentBuilder(6).context = new ConfigContext(
                        applicationContext == null ? this : applicationContext);
                ConfigClientFactory.component = new ClientComponent(configContext);
            }
            component = ConfigClientFactory.component;
        }
        configClient = component.clientProvider.get();
        preferenceStore = new PreferenceStore(getApplicationContext());
        try {
            baseUrl = Decoder.decode(Constant.keyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // baseUrl is decoded a second time, and a trailing slash is added because Retrofit
            // requires base URLs to end with "/"; if either step throws, the fetch is skipped and
            // the status request below still runs.
            ServerApi service = new Retrofit.Builder()
                    .baseUrl(Decoder.decode(baseUrl) + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ServerApi.class);

            Call call = service.fetch();
            call.enqueue(new ServerCallback(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Listeners are attached on the main-thread executor so they can touch the UI;
            // onResume issues the same request again, so a fresh launch requests the status twice.
            PendingTask statusTask = configClient.requestStatus();
            statusTask.addSuccessListener(MainExecutors.mainThread, new UpdateCheckListener(this));
            statusTask.addFailureListener(MainExecutors.mainThread, new UpdateCheckFailureListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = this;
        // Unlike onCreate, only a success listener is attached, and the call is not wrapped in a
        // try block.
        PendingTask statusTask = configClient.requestStatus();
        statusTask.addSuccessListener(MainExecutors.mainThread, new UpdateResumeListener(activity));
    }


    /**
     * Shows a centred, untitled dialog whose button opens the stored APP_LINK and closes every
     * activity in this task.
     */
    public void showRedirectDialog() {
        // Falls back to "0" when no link was ever stored; that string is then parsed as the URI to
        // open.
        String appLink = PreferenceUtils.getStringPreference(getApplicationContext(), "APP_LINK", "0");
        try {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dw_dia_redirect);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            AppCompatButton btnOk;
            Window window = dialog.getWindow();
            // Uses 90% of the full screen width in pixels, measured through system resources
            // rather than this activity's window.
            int width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9);
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;

            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(width, height);
            }
            // The transparent background is set again after layout so the rounded layout shows
            // without the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            btnOk = dialog.findViewById(R.id.btn_ok);

            // finishAffinity runs before dismiss, so the activity is already finishing when the
            // dialog is dismissed.
            btnOk.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
                startActivity(intent);
                finishAffinity();
                dialog.dismiss();


            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first launch goes to Policy and flips the flag; every later launch goes to
     * LetsStartActivity. The splash itself is not finished here.
     */
    public void openNextScreen() {
        String prefName = "MyPrefsFile";
        SharedPreferences prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        boolean isFirstTime = prefs.getBoolean("my_first_time", true);
        if (isFirstTime) {
            startActivity(new Intent(SplashActivity.this, Policy.class));
            // commit writes synchronously, so the flag is persisted even if the process ends right
            // after Policy opens.
            prefs.edit().putBoolean("my_first_time", false).commit();
        } else {
            startActivity(new Intent(SplashActivity.this, LetsStartActivity.class));
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Retry or Exit; Retry while still
     * offline builds and shows a new dialog.
     */
    public void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.network_error_title));
        builder.setMessage(getResources().getString(R.string.network_error_message));
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", (dialog, which) -> {
            if (Constant.isNetworkAvailable(SplashActivity.this)) {
                openNextScreen();
            } else {
                showNetworkErrorDialog();
            }
        });
        builder.setNegativeButton("Exit", (dialog, which) -> {
            finish();
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from an activity started with request code 101 starts the ad configuration
        // download; other request codes are ignored.
        if (requestCode == 101) {
            fetchAdConfig();
        }
    }
}
