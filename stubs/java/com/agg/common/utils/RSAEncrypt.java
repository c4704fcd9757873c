package com.agg.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Stand-in for the vendor's RSA helper ("com.agg.common.utils.RSAEncrypt"), which no registry
 * serves. Written from its callers: wraps the per-process AES key with the RSA public key that
 * {@code Love.gr} hands out (RSA/ECB/PKCS1Padding, result Base64) for the x-r-a request header.
 */
public class RSAEncrypt {

    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
