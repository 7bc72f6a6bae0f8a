/*
 * Holds app-wide values and helpers: strings fetched once from a native library when the class
 * loads, preference and event keys, shared mutable state, and helpers for AES decryption, hex
 * parsing and network checks. The native strings are read by static initializers, so the library
 * has to be loaded before them. decrypt in turn relies on ivKey having been filled in that way.
 */
package com.galbevia.software.update;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Constant {



    static {
        // Static initializers run in textual order, so this block binds the native methods before
        // the field initializers below call them.
        System.loadLibrary("native-lib");
    }

    public static native String aname();
    public static native String pname();
    public static native String s2base();
    public static native String s2socket();
    public static native String vkey();
    public static native String s1url();
    public static native String adsUrl();
    public static native String appkey();
    public static native String ivkey();
    public static native String keyID();

    public static String audioModeKey = "audio_mode";
    public static String appName = aname();
    public static String packageName = pname();
    public static String s2Base = s2base();
    public static String s2Socket = s2socket();
    public static String vKey = vkey();
    public static String s1Url = s1url();
    public static String appKey = appkey();
    public static String ivKey = ivkey();
    public static String keyId = keyID();
    public static Dialog loadingDialog;


    /**
     * Mutable shared list with no synchronization; callers own any thread coordination.
     */
    public static ArrayList<String> pendingNames = new ArrayList<>();


    public static String nameKey = "name";

    public static String decrypt(byte[] inputBytes, String secretKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidParameterSpecException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {
        try {
            byte[] keyBytes = secretKey.getBytes();
            // The IV comes from the native ivKey string. AES/CBC needs a 16-byte IV, and any other
            // length makes init throw.
            IvParameterSpec ivSpec = new IvParameterSpec(ivKey.getBytes());
            // secretKey's bytes in the platform charset form the key, which must be 16, 24 or 32
            // bytes for AES.
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

            byte[] decryptedBytes = cipher.doFinal(inputBytes);
            // The plaintext is decoded with the platform default charset.
            String decryptedText = new String(decryptedBytes);
            return decryptedText;
        } catch (Exception e) {
            // Every failure, including a wrong key, a wrong IV length or bad padding, is caught
            // here. Callers therefore receive null rather than one of the declared checked
            // exceptions.
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is false; a network still connecting counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public static byte[] hexToBytes(String hexString) {
        // An empty string returns null instead of an empty array.
        if (hexString.length() < 1) {
            return null;
        }
        // Each pair of characters becomes one byte; with an odd length the last character is
        // ignored.
        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int firstDigit = Integer
                    .parseInt(hexString.substring(2 * i, 2 * i + 1), 16);
            int lastDigit = Integer.parseInt(hexString.substring(2 * i + 1,
                    2 * i + 2), 16);
            // For "1A", 1*16+10 gives 26. "FF" gives 255, which the cast turns into -1. A non-hex
            // character makes parseInt throw NumberFormatException.
            retData[i] = (byte) (firstDigit * 16 + lastDigit);
        }
        return retData;
    }

    public static String liveCallTag = "LiveCall";
    public static String videoCallPrefKey = "PREF_VIDEO_CALL";

    public static String isFirstKey = "is_first";
    public static String signalingEvent = "res";
}
