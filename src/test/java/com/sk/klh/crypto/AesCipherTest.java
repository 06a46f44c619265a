package com.sk.klh.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AES/CBC/PKCS7Padding is served in Robolectric by the Conscrypt provider it installs (Arm and x86 natives). */
@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void decryptGivesBackTheTextThatEncryptTurnedIntoBase64() throws Exception {
        byte[] text = "王建国 13900000000 abc123".getBytes("UTF-8");
        byte[] sealed = new AesCipher().encrypt(text);
        // 28 bytes of UTF-8 pad to 32, which is two AES blocks. The encoded text carries the
        // ciphertext alone.
        assertEquals(32, Base64.decode(sealed, Base64.NO_WRAP).length);
        // A fresh instance decrypts, so the key and IV cannot depend on the instance.
        assertArrayEquals(text, new AesCipher().decrypt(sealed));
    }
}
