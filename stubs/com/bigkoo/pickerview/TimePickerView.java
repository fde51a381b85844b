/*
 * Stand-in for Android-PickerView's TimePickerView, which no registry here serves: a dialog with
 * date and time pickers, cancel and submit.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Date;
import java.util.GregorianCalendar;

public class TimePickerView extends Dialog implements View.OnClickListener {
    private final OnTimeSelectListener mListener;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private final Button mBtnCancel, mBtnSubmit;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        mListener = listener;
        mDatePicker = new DatePicker(context);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        mBtnCancel = new Button(context);
        mBtnCancel.setOnClickListener(this);
        mBtnSubmit = new Button(context);
        mBtnSubmit.setOnClickListener(this);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mBtnCancel);
        buttons.addView(mBtnSubmit);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(buttons);
        layout.addView(mDatePicker);
        layout.addView(mTimePicker);
        setContentView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            mListener.onTimeSelect(new GregorianCalendar(mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth(), mTimePicker.getHour(), mTimePicker.getMinute()).getTime(), v);
        }
        dismiss();
    }

    public static class Builder {
        private final TimePickerView mView;

        public Builder(Context context, OnTimeSelectListener listener) {
            mView = new TimePickerView(context, listener);
        }

        // year, month, day, hours, minutes, seconds: the TimePicker has no seconds
        public Builder setType(boolean[] type) {
            // Unlike Android-PickerView, which shows or hides each wheel by its own flag, this
            // stub shows the whole DatePicker if any of year, month or day is set, and the whole
            // TimePicker if hours or minutes is set.
            mView.mDatePicker.setVisibility(type[0] || type[1] || type[2] ? View.VISIBLE : View.GONE);
            mView.mTimePicker.setVisibility(type[3] || type[4] ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setCancelText(String text) {
            mView.mBtnCancel.setText(text);
            return this;
        }

        public Builder setSubmitText(String text) {
            mView.mBtnSubmit.setText(text);
            return this;
        }

        public Builder setCancelColor(int color) {
            mView.mBtnCancel.setTextColor(color);
            return this;
        }

        public Builder setSubmitColor(int color) {
            mView.mBtnSubmit.setTextColor(color);
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mView.setCanceledOnTouchOutside(cancelable);
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            mView.getWindow().setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            return this;
        }

        public TimePickerView build() {
            return mView;
        }
    }
}
