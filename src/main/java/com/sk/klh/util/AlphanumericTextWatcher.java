/*
 * Strips every character other than ASCII letters and digits from the watched EditText as the user
 * types, and keeps the cursor at the end of the text.
 */
package com.sk.klh.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class AlphanumericTextWatcher implements TextWatcher{

    private String stripPattern = "[^0-9a-zA-Z]";
    private EditText editText;

    String previousText = "";

    public AlphanumericTextWatcher(EditText editText){
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // setText below re-enters this watcher, and the nesting repeats until the text written
        // equals the text it replaces, so "a-b" settles as "ab".
        if(!text.equals(previousText)) {
            text = Pattern.compile(stripPattern).matcher(text).replaceAll("");
            previousText = text;
            text = text.trim();
            editText.setText(text);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int position = s.length();
        editText.setSelection(position);
    }
}
