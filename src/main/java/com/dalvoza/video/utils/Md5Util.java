/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or null when the
 * platform has no MD5 provider.
 */
package com.dalvoza.video.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String input) {
        try{
            MessageDigest md5=MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the hash of non-ASCII text depends
            // on that charset.
            byte[] bytes = md5.digest(input.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for(byte b:bytes){
                // Masking with 255 maps a negative byte into 0..255, so -1 becomes 255 and prints
                // "ff"; the single-digit pad turns 10 into "0a".
                int i = b & 255;
                String hex = Integer.toHexString(i);
                if (hex.length() == 1){
                    stringBuilder.append('0');
                }
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
            return null;
        }
    }


}
