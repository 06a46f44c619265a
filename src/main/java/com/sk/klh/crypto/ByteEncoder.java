package com.sk.klh.crypto;

import android.util.Base64;

/**
 * Turns the text bytes of ByteDecoder back into cipher bytes.
 */
class ByteEncoder {

    static byte[] encode(byte[] bytes) {
        return Base64.decode(bytes, Base64.NO_WRAP);
    }
}
