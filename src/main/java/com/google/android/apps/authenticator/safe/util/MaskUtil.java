package com.google.android.apps.authenticator.safe.util;

public class MaskUtil {

    /**
     * Lengths 2 to 5 keep the first and last character, e.g. "abcd" → "a***d". Lengths of 6 or
     * more keep three at each end, e.g. "abcdefg" → "abc***efg". Length 0 or 1 is returned
     * unchanged.
     */
    public static String maskString(String sub){
        if(1 < sub.length() && sub.length() <= 5){
            sub = sub.substring(0, 1) + "***"
                    + sub.substring(sub.length()-1, sub.length());
        } else if(sub.length() >= 6){
            sub = sub.substring(0, 3) + "***"
                    + sub.substring(sub.length()-3, sub.length());
        }
        return sub;
    }

}
