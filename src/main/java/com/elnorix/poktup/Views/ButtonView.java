package com.elnorix.poktup.Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button of every screen; its word comes from the layout.
 */
public class ButtonView extends AppCompatButton {

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
