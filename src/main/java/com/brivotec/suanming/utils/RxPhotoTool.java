/*
 * Starts photo capture or gallery picking for a fragment, using request codes 5001 and 5002, so
 * results arrive in that fragment's onActivityResult. It also turns a returned Uri into a file
 * path. The camera target Uri is kept in a static field for the result handler to read.
 */
package com.brivotec.suanming.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 拍照（5001）和相册选图（5002），结果回到 fragment 的 onActivityResult
 */
public class RxPhotoTool {
    public static Uri imageUriFromCamera;
    public static Uri cropImageUri;

    public static void openCameraImage(Fragment fragment) {
        // An empty MediaStore row is inserted first so the camera app has a content Uri to write
        // the photo into.
        imageUriFromCamera = fragment.getActivity().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        fragment.startActivityForResult(intent, 5001);
    }

    public static void openLocalImage(Fragment fragment) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 5002);
    }

    /**
     * file Uri 的路径，或 content Uri 在媒体库中的文件路径
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        // A file Uri already carries its path. Any other Uri is queried for the DATA column, and a
        // null cursor or an empty result gives null.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        String path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        if (cursor != null) {
            cursor.close();
        }
        return path;
    }
}
