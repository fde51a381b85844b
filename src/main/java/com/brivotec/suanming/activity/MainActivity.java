/*
 * Hosts PersonalFragment as the whole content view and forwards permission results to XPermission.
 * This forwarding is how a listener registered with XPermission.requestPermissions gets its
 * answer.
 */
package com.brivotec.suanming.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brivotec.suanming.fragment.PersonalFragment;
import com.brivotec.suanming.utils.XPermission;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PersonalFragment())
                    .commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermission.onRequestPermissionsResult(grantResults);
    }
}
