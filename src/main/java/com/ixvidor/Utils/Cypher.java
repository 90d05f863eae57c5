package com.ixvidor.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server list arrives as Base64 text of AES/CBC/PKCS5Padding ciphertext made with this key
 * and IV.
 */
public class Cypher {

    private static final String KEY = "x7Rq2LmVp9TzK4bN";
    private static final String IV = "Hs3eW8cYu1Dj6fGa";

    /**
     * Throws on text that is not Base64 or does not decrypt with the key.
     */
    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
