/*
 * Touch listener that pulls focus off text fields by making the given layout focusable and
 * focusing it, then hides the soft keyboard.
 */
package com.sk.klh.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 *  点击非编辑区域的背景，隐藏键盘
 * 
 */
class AddAttentionTouchListener implements View.OnTouchListener {

    final AddAttentionActivity addAttentionActivity;
    private final LinearLayout layout;

    AddAttentionTouchListener(AddAttentionActivity addAttentionActivity,
                              LinearLayout layout) {
        this.addAttentionActivity = addAttentionActivity;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // The layout takes focus first, so the edit field no longer holds focus once the keyboard
        // is hidden.
        layout.requestFocus();

        InputMethodManager manager = (InputMethodManager) addAttentionActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        manager.hideSoftInputFromWindow(addAttentionActivity.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
