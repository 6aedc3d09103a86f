/*
 * A TextWatcher that holds an EditText to a maximum length: on each change it cuts the text back
 * and keeps the cursor within bounds.
 */
package com.ralrarix.motorfans.common.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;

    /**
     * 构造函数
     *
     * @param maxLen
     *            EditText要显示的最多字符数
     * @param editText
     */
    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLength = maxLen;
        this.editText = editText;
    }

    public void afterTextChanged(Editable arg0) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Reads the EditText directly rather than s. Calling setText fires this callback again, but
     * the length is then at most maxLength, so it does not loop. For example, with max 5,
     * "abcdefg" and the cursor at 7, the text becomes "abcde" with the cursor at 5.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLength);
            editText.setText(newStr);
            editable = editText.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }
    }
}
