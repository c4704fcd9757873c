package stub.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend's side of the app's crypto: unwraps the AES key of the x-r-a header with the RSA
 * private key (its public half is what the Love stand-in hands out), decrypts and encrypts payloads
 * (AES/CBC/PKCS5Padding, IV in front, Base64), decrypts login fields (AESUtil: AES/ECB) and
 * recomputes the three signatures the client sends.
 */
final class Crypto {

    static final String SIGN_KEY = "YOUR_API_SIGN_KEY";
    static final String FIELD_KEY = "YOUR_AES_KEY_16B";

    private static final SecureRandom RANDOM = new SecureRandom();
    private final PrivateKey privateKey;

    Crypto() {
        try (InputStream in = Crypto.class.getResourceAsStream("/stub/rsa_private_key.txt")) {
            String b64 = new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim();
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the RSA private key", e);
        }
    }

    String unwrapKey(String wrapped) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(wrapped.trim())), StandardCharsets.UTF_8);
    }

    static String decrypt(String content, String aesKey) throws Exception {
        byte[] in = Base64.getDecoder().decode(content.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    static String encrypt(String content, String aesKey) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + body.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** A login phone or password (AESUtil on the client); null when it is not such a value. */
    static String decryptField(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FIELD_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Lower-case hex MD5. */
    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** _sign of the common parameters (EncodeUtils). */
    static boolean tidSignOk(String tid, String sign) {
        return sign != null && sign.equalsIgnoreCase(md5(tid + SIGN_KEY));
    }

    /** UserReq.sign (SignUtil): non-empty values but "sign", sorted by key, k=v&amp;...&amp;key=KEY. */
    static String objectSign(Map<String, String> fields) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(b.append("key=").append(SIGN_KEY).toString()).toUpperCase();
    }

    /** Device-id signatures: the non-empty values sorted as strings, joined, the key appended, MD5. */
    static String valuesSign(String... values) {
        List<String> list = new ArrayList<>();
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                list.add(v);
            }
        }
        Collections.sort(list);
        return md5(String.join("", list) + SIGN_KEY);
    }
}
