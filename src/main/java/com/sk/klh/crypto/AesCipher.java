/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS7 padding, and carries the
 * ciphertext as Base64. The constructor derives a 256-bit key once, using PBKDF2WithHmacSHA1 over
 * the password and salt fields with 10000 iterations. It then wraps that key for AES and builds
 * the IV spec from ivBytes. encrypt runs the cipher and then Base64-encodes, and decrypt
 * Base64-decodes and then runs the cipher, both with the same key and IV. When the cipher step
 * fails, the private helpers log the failure and return null instead of throwing.
 */
package com.sk.klh.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private final String keyAlgorithm = "PBKDF2WithHmacSHA1";
    private final int iterationCount = 10000;
    private final int keyLength = 256;
    private char[] password = "PASSWORD_PLACEHOLDER".toCharArray();
    private byte[] salt = "SALT_PLACEHOLDER".getBytes();
    /**
     * Field initializers run in declaration order, so password, salt, iterationCount and keyLength
     * must stay above this line.
     */
    private PBEKeySpec keySpec = new PBEKeySpec(this.password, this.salt, this.iterationCount, this.keyLength);
    private final String transformation = "AES/CBC/PKCS7Padding";
    private SecretKeyFactory keyFactory = null;
    private SecretKey secretKey = null;
    private SecretKeySpec secretKeySpec = null;
    /**
     * Sixteen bytes, the AES block size that CBC needs for its IV; the same IV is used on every
     * call.
     */
    private byte[] ivBytes = new byte[]{10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91};
    private IvParameterSpec ivSpec = null;

    public AesCipher() {
        try {
            this.keyFactory = SecretKeyFactory.getInstance(this.keyAlgorithm);
            this.secretKey = this.keyFactory.generateSecret(this.keySpec);
        } catch (NoSuchAlgorithmException e) {
            Log.e("AESdemo", "no key factory support for PBEWITHSHAANDTWOFISH-CBC");
        } catch (InvalidKeySpecException e) {
            Log.e("AESdemo", "invalid key spec for PBEWITHSHAANDTWOFISH-CBC");
        }
        // PBKDF2 yields keyLength / 8 = 32 bytes, which SecretKeySpec labels as an AES key so
        // Cipher can use it.
        this.secretKeySpec = new SecretKeySpec(this.secretKey.getEncoded(), "AES");
        this.ivSpec = new IvParameterSpec(this.ivBytes);
    }

    /*
    加密数据
     */
    private byte[] encryptWith(String transform, SecretKey key, IvParameterSpec algorithmSpec, byte[] plaintext) {
        try {
            // A new Cipher is obtained on each call, so calls share no cipher state.
            Cipher cipher = Cipher.getInstance(transform);
            cipher.init(Cipher.ENCRYPT_MODE, key, algorithmSpec);
            return cipher.doFinal(plaintext);
        } catch (NoSuchAlgorithmException e) {
            Log.e("AESdemo", "no cipher getinstance support for " + transform);
        } catch (NoSuchPaddingException e) {
            Log.e("AESdemo", "no cipher getinstance support for padding " + transform);
        } catch (InvalidKeyException e) {
            Log.e("AESdemo", "invalid key exception");
        } catch (InvalidAlgorithmParameterException e) {
            Log.e("AESdemo", "invalid algorithm parameter exception");
        } catch (IllegalBlockSizeException e) {
            Log.e("AESdemo", "illegal block size exception");
        } catch (BadPaddingException e) {
            Log.e("AESdemo", "bad padding exception");
        }
        return null;
    }

    /*
    解密数据
     */
    private byte[] decryptWith(String transform, SecretKey key, IvParameterSpec algorithmSpec, byte[] ciphertext) {
        try {
            Cipher cipher = Cipher.getInstance(transform);
            cipher.init(Cipher.DECRYPT_MODE, key, algorithmSpec);
            return cipher.doFinal(ciphertext);
        } catch (NoSuchAlgorithmException e) {
            Log.e("AESdemo", "no cipher getinstance support for " + transform);
        } catch (NoSuchPaddingException e) {
            Log.e("AESdemo", "no cipher getinstance support for padding " + transform);
        } catch (InvalidKeyException e) {
            Log.e("AESdemo", "invalid key exception");
        } catch (InvalidAlgorithmParameterException e) {
            Log.e("AESdemo", "invalid algorithm parameter exception");
        } catch (IllegalBlockSizeException e) {
            Log.e("AESdemo", "illegal block size exception");
        } catch (BadPaddingException e) {
            Log.e("AESdemo", "bad padding exception");
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encrypt(byte[] plaintext) {
        // NO_WRAP output has no line breaks; decrypt decodes with the same flag.
        return Base64.encode(encryptWith(this.transformation, this.secretKeySpec, this.ivSpec, plaintext), Base64.NO_WRAP);
    }

    public byte[] decrypt(byte[] ciphertext) {
        // The input must be the Base64 text that encrypt produces.
        return decryptWith(this.transformation, this.secretKeySpec, this.ivSpec, Base64.decode(ciphertext, Base64.NO_WRAP));
    }
}
