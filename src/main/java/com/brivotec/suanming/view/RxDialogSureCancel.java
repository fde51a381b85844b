/*
 * Confirmation dialog with a padded message above sure and cancel buttons. Callers set the text
 * and both listeners.
 */
package com.brivotec.suanming.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RxDialogSureCancel extends RxDialog {
    private TextView mTvContent;
    private Button mBtnSure, mBtnCancel;

    public RxDialogSureCancel(Context context) {
        super(context);
        mTvContent = new TextView(context);
        mTvContent.setPadding(48, 48, 48, 48);
        mLayout.addView(mTvContent);
        // Both buttons start with no listener, so until one is set a click does nothing and leaves
        // the dialog open. A listener that should close the dialog must dismiss it itself.
        mBtnSure = addButton("确定", null);
        mBtnCancel = addButton("取消", null);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setSureListener(View.OnClickListener listener) {
        mBtnSure.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mBtnCancel.setOnClickListener(listener);
    }
}
