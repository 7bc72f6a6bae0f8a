/*
 * Runs the app's start-up from end to end. main starts the local servers, writes the settings file
 * and certificate they serve, and sets system properties, with the URLs and names AES-encrypted
 * under a fresh key and IV. It then runs run() as a Robolectric test in the same JVM. run() builds
 * the splash activity and keeps advancing the main looper, following each activity the current one
 * starts and printing every new screen and dialog. Afterwards main stops the servers and exits
 * with the test's outcome.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevia.software.update.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import servers.AgoraServer;
import servers.CloudServer;
import servers.ConfigServer;
import servers.MatchServer;
import servers.SignalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host, the way Android starts it (the manifest's
 * Application, then its launcher activity), with the stand-in servers of stubs/ on loopback and
 * native-lib's settings pointing at them. Prints each screen the app comes to, with its visible
 * texts, until a screen waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Letters and digits only, all ASCII, so each character random() picks is one byte under
     * getBytes().
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static void main(String[] args) throws Exception {
        // The working folder holds settings.json and the certs folder beside it, and is passed to
        // ConfigServer as its third argument.
        File dir = Files.createTempDirectory("app-start").toFile();
        CloudServer cloud = new CloudServer();
        cloud.start();
        File certs = new File(dir, "certs");
        certs.mkdirs();
        // The certificate keeps its own file name under certs/, which is the name the settings
        // refer to after {base}/certs/.
        Files.copy(cloud.certificate.toPath(), new File(certs, cloud.certificate.getName()).toPath());
        File settings = new File(dir, "settings.json");
        Files.write(settings.toPath(), ("{\"Agoraid\": \"start-app\", \"VideoPriority\": 6, \"EndCallAd\": 2, \"WebSocket\": \""
                + cloud.url() + "\", \"CertificateFile\": \"{base}/certs/" + cloud.certificate.getName()
                + "\", \"VideoList\": []}").getBytes(StandardCharsets.UTF_8));
        ConfigServer config = new ConfigServer(new File("start/GirlsLiveCall.json"), settings, dir);
        SignalServer signal = new SignalServer();
        signal.start();
        AgoraServer agora = new AgoraServer("start-app");
        MatchServer match = new MatchServer("[{\"url\": \"stun:127.0.0.1:3478\", \"unm\": \"\", \"psw\": \"\"}]");

        // native-lib gets its own key and IV for this run, with its values encrypted under them.
        String key = random(16);
        // At 16 characters each, key and IV are 16 bytes, which gives an AES-128 key and the
        // 16-byte IV that CBC requires.
        String iv = random(16);
        System.setProperty("appkey", key);
        System.setProperty("ivkey", iv);
        // adsUrl and keyID stay in plain text; only the values set below go through encrypt().
        System.setProperty("adsUrl", config.base() + "/");
        System.setProperty("keyID", config.base());
        System.setProperty("s1url", encrypt(agora.url(), key, iv));
        System.setProperty("s2base", encrypt(match.url(), key, iv));
        System.setProperty("s2socket", encrypt(signal.url(), key, iv));
        System.setProperty("aname", encrypt("Live Video Call", key, iv));
        System.setProperty("pname", encrypt("com.galbevia.software.update", key, iv));
        System.setProperty("vkey", encrypt("1", key, iv));

        // Runs run() under RobolectricTestRunner in this same JVM, so the properties set above are
        // already in place when the app starts; failures are printed rather than thrown.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        config.stop();
        signal.stop();
        agora.stop();
        match.stop();
        cloud.stop();
        // Exit code 0 when run() passed and 1 otherwise, reached only after every server has been
        // stopped.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, as a
        // launch would.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        Dialog shown = null;
        // The app moves on by itself while something is queued or a request is out; 20 s of app
        // time with no new screen means the screen waits for the user.
        for (int quiet = 0; quiet < 200; quiet++) {
            // Gives background threads and the loopback servers real time to answer, because
            // idleFor below only moves the main looper's clock and runs the tasks that come due.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Robolectric hands each started intent out once. Only the current screen's starts are
            // checked, and an intent with no component is passed over.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The new activity receives the intent it was started with, so its extras reach
                // it; a class that is not an Activity makes asSubclass throw.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                print(screen);
                // A new screen restarts the count, so the loop ends only after 200 steps with no
                // new activity.
                quiet = 0;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // shown keeps the same dialog from being printed twice, and a dialog does not reset
            // the quiet count.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("  texts: " + texts(activity.getWindow().getDecorView()));
    }

    /**
     * Walks depth first in child order. An invisible or gone view returns nothing, so the texts of
     * its children are dropped too, and empty TextViews are skipped.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static String random(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return text.toString();
    }

    /**
     * Encrypts with AES-CBC and PKCS5 padding, then writes the result as lowercase hex, two digits
     * per byte. Padding rounds up to whole 16-byte blocks: "1" gives 16 bytes (32 hex digits),
     * "Live Video Call" at 15 bytes also gives 32 digits, and the 28-byte package name gives 32
     * bytes (64 digits).
     */
    private static String encrypt(String value, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(value.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
