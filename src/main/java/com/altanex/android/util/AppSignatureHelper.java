package com.altanex.android.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes the 11-character app hash that the SMS Retriever API expects at the end of an OTP
 * message: the first 9 bytes of SHA-256 over "package signature", in Base64.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String HASH_TYPE = "SHA-256";
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * One hash per signing certificate. Never empty: without any readable signature the list
     * holds the hash of the package name alone.
     */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        String packageName = getPackageName();
        try {
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    appCodes.add(hash(packageName + " " + signature.toCharsString()));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appCodes.isEmpty()) {
            appCodes.add(hash(packageName));
        }
        return appCodes;
    }

    private static String hash(String appInfo) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HASH_TYPE);
            byte[] hashSignature = messageDigest.digest(appInfo.getBytes(StandardCharsets.UTF_8));
            hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES);
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
            return base64Hash.substring(0, NUM_BASE64_CHAR);
        } catch (NoSuchAlgorithmException e) {
            // Every Android runtime has SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
