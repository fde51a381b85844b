/*
 * Login screen that reuses the edit-text layout. A non-empty trimmed phone number is stored under
 * "phone", the "isLogin" flag is set to true and the screen closes. An empty entry only shows a
 * toast and changes nothing.
 */
package com.brivotec.suanming.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivotec.suanming.R;
import com.brivotec.suanming.utils.RxSPTool;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        final EditText etPhone = findViewById(R.id.et_content);
        etPhone.setHint("请输入手机号");
        Button btnLogin = findViewById(R.id.btn_submit);
        btnLogin.setText("登录");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // Only blank input is rejected, and whitespace alone counts as blank after trim.
                // Any other text is stored as the phone, digits or not.
                if (phone.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                RxSPTool.putString(LoginActivity.this, "phone", phone);
                RxSPTool.putBoolean(LoginActivity.this, "isLogin", true);
                finish();
            }
        });
    }
}
