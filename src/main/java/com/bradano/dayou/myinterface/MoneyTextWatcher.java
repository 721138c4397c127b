/*
 * Attached to an EditText, it does all its work in afterTextChanged, repairing the Editable one
 * step per call; the other two callbacks are empty.
 */
package com.bradano.dayou.myinterface;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框：只留一个小数点，小数点后最多两位，以小数点开头时前面补 0
 */
public class MoneyTextWatcher implements TextWatcher {

    private EditText editText;
    // 小数位数
    private int digits = 2;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 每次只改一处，改动会再次回调这里，直到符合金额格式
        String text = s.toString();
        int dot = text.indexOf(".");
        if (dot == -1) {
            return;
        }
        if (dot == 0) {
            // ".5" -> "0.5"
            s.insert(0, "0");
            return;
        }
        // "1.2.3" gives dot 1 and secondDot 3, and deleting index 3 leaves "1.23"; a pasted "..5"
        // first becomes "0..5", then "0.5".
        int secondDot = text.indexOf(".", dot + 1);
        if (secondDot != -1) {
            // 去掉多余的小数点
            s.delete(secondDot, secondDot + 1);
            return;
        }
        // "12.345" has 6 - 2 - 1 = 3 digits after the dot, over 2, so indices 5 to 6 go, leaving
        // "12.34".
        if (text.length() - dot - 1 > digits) {
            // 去掉多余的小数位
            s.delete(dot + digits + 1, text.length());
        }
    }
}
