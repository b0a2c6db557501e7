package com.zalterel.payplay.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * EditText that reports the back key that closes the soft keyboard, so a screen can hide its input
 * bar together with the keyboard.
 */
public class TextEditTextView extends AppCompatEditText {

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

    private OnKeyBoardHideListener keyBoardHideListener;

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener listener) {
        this.keyBoardHideListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyBoardHideListener != null) {
            keyBoardHideListener.onKeyHide(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
