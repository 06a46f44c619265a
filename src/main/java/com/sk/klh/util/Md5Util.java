/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string when no
 * MD5 provider exists.
 */
package com.sk.klh.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String s) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        char[] charBytes = s.toCharArray();
        byte[] bytes = new byte[charBytes.length];
        for (int i = 0; i < charBytes.length; i++) {
            bytes[i] = (byte) charBytes[i];
        }
        byte[] md5Bytes = md5.digest(bytes);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            // Pads single-digit bytes, e.g. 0x0a gives "0a", keeping two characters per byte.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
