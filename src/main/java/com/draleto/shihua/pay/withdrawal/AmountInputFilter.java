/*
 * Restricts an amount field to digits and decimal points, refuses a second point, and refuses
 * values above Integer.MAX_VALUE. Typing past two digits after an existing point is also refused.
 * The edit arrives as source replacing dest from dstart to dend. Returning source accepts it, an
 * empty string drops it, and returning the replaced range of dest keeps the old text.
 */
package com.draleto.shihua.pay.withdrawal;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import timber.log.Timber;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountInputFilter implements InputFilter {

    Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Timber.tag("CashierInputFilter").w("source --> %s   start -->%d  end---> %d dest --> %s   dstart -->%d  dend---> %d",
                source, start, end, dest, dstart, dend);

        String wholeText = source.toString();
        String dsetText = dest.toString();
        // An empty source is a deletion. Deleting the 5 of 5.2 would leave .2, so "0" is put back
        // to give 0.2.
        if (TextUtils.isEmpty(wholeText)) {
            if (dstart == 0 && dsetText.indexOf(".") == 1) {
                return "0";
            }
            return "";
        }
        Matcher matcher = pattern.matcher(source);

        if (dsetText.contains(".")) {
            if (!matcher.matches()) return "";

            if (".".equals(source)) return "";

            // 如果存在小数点，输入限制在小数点两位
            //获取小数点的位置
            int index = dsetText.indexOf(".");
            // Counts the point and what follows it. For 3.45 the point is at 1 and length is 3, so
            // typing after the point is refused while typing before it is still allowed.
            int length = dsetText.trim().length() - index;
            if (length > 2)
                if (dstart > index) {
                    return "";
                }
        } else {
            if (!matcher.matches()) return "";

            // A point typed at the start becomes 0., for example into an empty field.
            if (".".equals(source)) {
                if (dstart == 0) {
                    return "0.";
                }
            }

            // A zero is refused at the start, so an amount cannot begin with a typed 0.
            if ("0".equals(source)) {
                if (dstart == 0) {
                    return "";
                }
            }


        }

        // Builds the text as it would read after the edit. With two points the edit is refused,
        // and above 2147483647, for example 3000000000, it is refused too.
        String newText = dsetText.substring(0, dstart) + wholeText + dsetText.substring(dend, dsetText.length());
        if (newText.indexOf('.') != newText.lastIndexOf('.')) return dest.subSequence(dstart, dend);
        boolean isOutFit = Double.parseDouble(newText) > Integer.MAX_VALUE;
        //如果大于最大值，则不让输入
        return isOutFit ? dest.subSequence(dstart, dend) : source;
    }
}
