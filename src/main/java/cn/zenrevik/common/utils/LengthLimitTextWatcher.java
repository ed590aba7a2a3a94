/*
 * Caps an EditText's content at a weighted length in which ASCII characters count as one and all
 * other characters as two. After each edit, afterTextChanged measures the text with calcLength and
 * deletes characters before the cursor until it fits, then writes the text back while the listener
 * is detached.
 */
package cn.zenrevik.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

final class LengthLimitTextWatcher implements TextWatcher {

    EditText editText;
    /**
     * Limit in weighted units as computed by calcLength, not in chars.
     */
    private int maxLength;
    private int selectionStart;
    private int selectionEnd;

    LengthLimitTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("TextChanged", "---->beforeTextChanged : start = " + start + " count = " + count
                + " after = " + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // Detached first so the deletions and setText below do not re-enter this method; it is
        // re-added at the end.
        editText.removeTextChangedListener(this);
        if (!android.text.TextUtils.isEmpty(editText.getText())) {
            editText.getText().toString().trim();
            // Each pass removes the char just before the cursor, e.g. max 4 and "abc中" with the
            // cursor at 4 weighs 5, so 中 is deleted and the cursor moves to 3.
            while (calcLength(s.toString()) > maxLength) {
                s.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
                Log.d("TextChanged", "editStart = " + selectionStart + " editEnd = " + selectionEnd);
            }
        }
        editText.setText(s);
        editText.setSelection(selectionStart);
        editText.addTextChangedListener(this);
    }

    /**
     * Any char at or above U+0080 adds 2 and the rest add 1, so "ab中" gives 4.
     */
    private int calcLength(String string) {
        int length;
        char[] chars = string.toCharArray();
        int n = chars.length;
        length = 0;
        for (int i = 0; i < n; i++) {
            // 统计字符数 如果ASCII大于等于128，那就是双字符
            if ((chars[i] >= '\u2E80' && chars[i] <= '\uFE4F')
                    || (chars[i] >= '\uA13F' && chars[i] <= '\uAA40') || chars[i] >= '\u0080') {
                length = length + 2;

            } else {
                length++;
            }
        }
        Log.d("TextChanged", "length = " + length);
        return length;
    }
}
