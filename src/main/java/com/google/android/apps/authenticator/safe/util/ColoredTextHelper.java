/*
 * Shows the joined pieces in a TextView, each piece in its matching foreground color.
 */
package com.google.android.apps.authenticator.safe.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ColoredTextHelper {

    public static void setColoredText(TextView tv, int[] colors, String[] texts) {
        String allText = "";
        for (String s : texts) {
            allText += s;
        }
        Spannable sp = new SpannableString(allText);
        int start = 0;
        // Span i covers piece i: {"ab","cde"} gives spans 0–2 and 2–5. texts needs at least as
        // many entries as colors, and extra pieces stay uncolored.
        for (int i = 0; i < colors.length; i++) {
            sp.setSpan(new ForegroundColorSpan(colors[i]), start, start + texts[i].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            start += texts[i].length();
        }
        tv.setText(sp);
    }


}
