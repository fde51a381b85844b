/*
 * Base dialog whose content is a vertical LinearLayout. Subclasses add views to mLayout directly
 * or through addButton, and each new view is appended below the previous one in call order.
 */
package com.brivotec.suanming.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class RxDialog extends Dialog {
    protected LinearLayout mLayout;

    public RxDialog(Context context) {
        super(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(mLayout);
    }

    protected Button addButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        mLayout.addView(button);
        return button;
    }
}
