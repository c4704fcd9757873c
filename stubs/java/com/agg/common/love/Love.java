package com.agg.common.love;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor's native crypto library (libLove, "com.agg.common.love.Love"), which no
 * registry serves. Written from its callers (EncryptInterceptor, UnidOkHttpClient, LoveUtil):
 * <ul>
 * <li>{@link #g} hands out a fresh 16-character AES key;</li>
 * <li>{@link #gr} hands out the RSA public key (X.509, Base64) whose private half the backend stand-in
 * (stubs/server) holds, so it can unwrap the AES key sent in the x-r-a header;</li>
 * <li>{@link #e} / {@link #d2} encrypt / decrypt with that AES key: AES/CBC/PKCS5Padding, a random
 * 16-byte IV in front of the ciphertext, the whole Base64-encoded;</li>
 * <li>{@link #oe} / {@link #d} / {@link #od} do the same with the library's own built-in key.</li>
 * </ul>
 * No native code is loaded.
 */
public class Love {

    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1FMHeRH9LRjPtcXdBSkqtKxwyEZPMwOo92W6tIRzLYNBe1LBlMZYANuXoW4UXJ0Tyte25YhCvrKv5f5UhudsF3esrDGLCIOuAf4fsqyfnxiZpOkWwmO+Q6B2s+pi+Lrsr6kmYrkRxZ432CViHl+Qk4VmEhAkqJDU/XXrrh5ZBAxMuOepFoqywR4m1WkT069dZ+uh2Cy8TJkJCLo4DcA2he/kd13PYVFeI3u/yMVTj/IH7EU5gNkd3abWBs0E1vNig6nBS2jNkrXGemx8wBNSAkD3XW1zUa/a7fRH8j3iQjJrZL6HmPOVaxRa9y0oQZdWhiETypdi7la3oN+Yl24XkQIDAQAB";

    private static final String BUILT_IN_KEY = "LoveStandInKey01";

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void loadSo() {
    }

    public static String g(Context context, String type) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    public static String gr(Context context, int coid, int ncoid) {
        return PUBLIC_KEY;
    }

    public static String e(Context context, String content, String aesKey) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String d2(Context context, String content, String aesKey) throws Exception {
        byte[] in = Base64.getDecoder().decode(content.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    public static String oe(Context context, String content) throws Exception {
        return e(context, content, BUILT_IN_KEY);
    }

    public static String d(Context context, String content) throws Exception {
        return d2(context, content, BUILT_IN_KEY);
    }

    public static String od(Context context, String content) throws Exception {
        return d2(context, content, BUILT_IN_KEY);
    }
}
