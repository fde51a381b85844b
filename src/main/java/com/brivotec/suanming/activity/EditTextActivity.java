/*
 * Edits one stored profile text. The "type" extra picks the preference key and the screen title.
 * The field starts with the stored value, and saving writes the trimmed text back under that same
 * key and closes the screen. The "phone" key is the one LoginActivity writes.
 */
package com.brivotec.suanming.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivotec.suanming.R;
import com.brivotec.suanming.utils.RxSPTool;

/**
 * 修改用户名、梦想或手机号，"type" 为 1、2、3
 */
public class EditTextActivity extends Activity {
    private static final String[] KEYS = {"name", "dream", "phone"};
    private static final String[] TITLES = {"用户名", "梦想", "手机号"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        // The extra is a one-based string, so "2" gives index 1, the key "dream" and the title
        // 修改梦想. A missing, non-numeric or out-of-range value throws here or at the array lookups.
        int index = Integer.parseInt(getIntent().getStringExtra("type")) - 1;
        final String key = KEYS[index];
        setTitle("修改" + TITLES[index]);
        final EditText etContent = findViewById(R.id.et_content);
        etContent.setText(RxSPTool.getString(this, key));
        Button btnSave = findViewById(R.id.btn_submit);
        btnSave.setText("保存");
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxSPTool.putString(EditTextActivity.this, key, etContent.getText().toString().trim());
                finish();
            }
        });
    }
}
