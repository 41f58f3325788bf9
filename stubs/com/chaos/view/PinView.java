/*
 * Stand-in for PinView (com.chaos.view), which the registry doesn't serve: the code entry field,
 * a one-line numeric text field.
 */
package com.chaos.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Draws no box for each digit, unlike the real PinView.
 */
public class PinView extends AppCompatEditText {
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSingleLine(true);
    }
}
