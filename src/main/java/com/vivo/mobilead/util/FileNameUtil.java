package com.vivo.mobilead.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileNameUtil {
    /** The MD5 of the URL in hex, so each URL has one file name. */
    public static String generate(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 treats the digest as positive, and %032x pads leading zeros
            // so every name is 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, falls back to the decimal hashCode, which may be negative.
            return String.valueOf(url.hashCode());
        }
    }
}
