/*
 * Shows a placeholder page reading 暂无内容. Its title is one of three string resources, chosen by the
 * one-based "type" extra. The TextView is built in code, so no layout is inflated.
 */
package com.brivotec.suanming.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.brivotec.suanming.R;

/**
 * 暂无内容的页面，"type" 1、2、3 对应"我的"页的 ll_home_1..3
 */
public class EmptyActivity extends Activity {
    private static final int[] TITLES = {R.string.home_1, R.string.home_2, R.string.home_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(TITLES[Integer.parseInt(getIntent().getStringExtra("type")) - 1]);
        TextView tvEmpty = new TextView(this);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setText("暂无内容");
        setContentView(tvEmpty);
    }
}
