/*
 * Stand-in for Android-PickerView's OptionsPickerView, which no registry here serves: a dialog with
 * the setLayoutRes layout, a divider and a NumberPicker holding the items.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

public class OptionsPickerView extends Dialog {
    private final OnOptionsSelectListener mListener;
    private final LinearLayout mLayout;
    private final View mDivider;
    private final NumberPicker mPicker;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        mListener = listener;
        mDivider = new View(context);
        mPicker = new NumberPicker(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.addView(mDivider, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mLayout.addView(mPicker);
        setContentView(mLayout);
    }

    public void setPicker(List<String> items) {
        mPicker.setMinValue(0);
        mPicker.setMaxValue(items.size() - 1);
        mPicker.setDisplayedValues(items.toArray(new String[0]));
    }

    public void returnData() {
        // Unlike Android-PickerView, which reports the current item of all three wheels and the
        // clicked view, this stub reports only the single picker's value, 0 for the other two and
        // the picker itself as the view.
        mListener.onOptionsSelect(mPicker.getValue(), 0, 0, mPicker);
    }

    public static class Builder {
        private final OptionsPickerView mView;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mView = new OptionsPickerView(context, listener);
        }

        public Builder setLayoutRes(int layoutRes, CustomListener listener) {
            View view = LayoutInflater.from(mView.getContext()).inflate(layoutRes, mView.mLayout, false);
            mView.mLayout.addView(view, 0);
            listener.customLayout(view);
            return this;
        }

        public Builder setDividerColor(int color) {
            mView.mDivider.setBackgroundColor(color);
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            mView.getWindow().setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            return this;
        }

        public OptionsPickerView build() {
            return mView;
        }
    }
}
