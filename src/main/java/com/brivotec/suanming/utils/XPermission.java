/*
 * Runtime permission helper with a single static pending listener. requestPermissions answers at
 * once if every permission is already granted. Otherwise it stores the listener and asks the
 * system. The host activity must then pass the result to onRequestPermissionsResult, which calls
 * granted or denied once and clears the listener. A second request made before the first result
 * arrives replaces the first listener.
 */
package com.brivotec.suanming.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

/**
 * 运行时权限申请，结果由 MainActivity 交回
 */
public class XPermission {
    private static OnPermissionListener mListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionListener listener) {
        for (String permission : permissions) {
            // One missing permission is enough to request the whole array. The request code is
            // passed to the system, but the result handler never reads it.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                mListener = listener;
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        listener.onPermissionGranted();
    }

    public static void onRequestPermissionsResult(int[] grantResults) {
        // 没有结果表示申请被中断，按拒绝处理
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every entry must be granted, so {GRANTED, DENIED} ends as false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (mListener != null && granted) {
            mListener.onPermissionGranted();
        } else if (mListener != null) {
            mListener.onPermissionDenied();
        }
        mListener = null;
    }

    /**
     * Shows a tips dialog whose positive button opens this app's page in the system settings; the
     * negative button just closes it.
     */
    public static void showTipsDialog(final Activity activity, String permission, String reason) {
        new AlertDialog.Builder(activity)
                .setMessage("缺少" + permission + "权限，" + reason + "，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
