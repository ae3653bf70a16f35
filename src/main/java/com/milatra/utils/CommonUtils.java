/*
 * Text helpers that strip all whitespace from labels, turn literal backslash-n pairs into line
 * breaks, and keep a price field in a tidy decimal form while the user types.
 */
package com.milatra.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class CommonUtils {

    /**
     * 去掉字段名中的空白和换行，使其单行显示
     */
    public static String fixFormat(String text) {
        // \s plus U+3000, the full-width space, are removed everywhere, so "a b\n" becomes "ab".
        return text.replaceAll("[\\s\\u3000]", "");
    }

    /**
     * 把文字中的"\n"标记换成换行
     */
    public static String fixLineFormat(String text) {
        // Plain replace, not a regex: each backslash followed by n becomes one newline.
        return text.replace("\\n", "\n");
    }

    /**
     * 价格输入：以"."开头时补"0"，去掉开头多余的"0"，小数最多两位
     */
    public static void setPricePoint(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to s fires afterTextChanged again, so fixes repeat until none applies.
                // ".5" becomes "0.5", "1.234" becomes "1.23", and "005" loses one zero per pass
                // until it is "5".
                String text = s.toString();
                int point = text.indexOf(".");
                if (point == 0) {
                    s.insert(0, "0");
                } else if (point > 0 && text.length() - point - 1 > 2) {
                    s.delete(point + 3, s.length());
                } else if (text.length() > 1 && text.startsWith("0") && point != 1) {
                    s.delete(0, 1);
                }
            }
        });
    }
}
