/*
 * Turns a name into "@name" text, colored red and then covered by an image span that draws it on a
 * light gray label. bindingData returns the bare name.
 */
package com.net.juyou.redirect.resolverB.interface4;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

public class SpannableData implements IDataBindingSpan<String> {

    private String spanned;

    public SpannableData(String spanned) {
        this.spanned = spanned;
    }

    @Override
    public CharSequence spannedText() {
        SpannableString spannableString = new SpannableString("@" + spanned);
        // Both spans cover the whole prefixed text. For "Tom", the text is "@Tom" and the span
        // range is 0 to 4.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, ("@" + spanned).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Image span covers the full "@" text.
        spannableString.setSpan(new ImageSpan(new LabelDrawable("@" + spanned, Color.LTGRAY), spanned) , 0,("@" + spanned).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public String bindingData() {
        return this.spanned;
    }
}
