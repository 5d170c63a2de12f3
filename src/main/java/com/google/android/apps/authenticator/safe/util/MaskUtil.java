/*
 * Masks text by keeping its ends around "***". Lengths 2–5 keep one char on each side ("abcd"
 * becomes "a***d"), 6 or more keep three ("abcdefg" becomes "abc***efg"), and shorter strings pass
 * unchanged.
 */
package com.google.android.apps.authenticator.safe.util;

public class MaskUtil {

    public static String maskString(String text){
        if(1 < text.length() && text.length() <= 5){
            text = text.substring(0, 1) + "***"
                    + text.substring(text.length()-1, text.length());
        } else if(text.length() >= 6){
            text = text.substring(0, 3) + "***"
                    + text.substring(text.length()-3, text.length());
        }
        return text;
    }

}
