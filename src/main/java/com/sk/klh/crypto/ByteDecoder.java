package com.sk.klh.crypto;

import android.util.Base64;

/**
 * Turns cipher bytes into text bytes (Base64).
 */
class ByteDecoder {

    static byte[] decode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
}
