/*
 * Dialog offering camera, gallery and cancel buttons for a fragment. Each click starts the
 * matching RxPhotoTool flow, so the result returns to that fragment, and then cancels the dialog.
 */
package com.brivotec.suanming.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.brivotec.suanming.utils.RxPhotoTool;

public class RxDialogChooseImage extends RxDialog implements View.OnClickListener {
    private final Fragment mFragment;
    private final Button mBtnCamera, mBtnGallery;

    public enum LayoutType {
        TITLE
    }

    public RxDialogChooseImage(Fragment fragment, LayoutType layoutType) {
        super(fragment.getActivity());
        mFragment = fragment;
        if (layoutType == LayoutType.TITLE) {
            setTitle("选择图片");
        }
        mBtnCamera = addButton("拍照", this);
        mBtnGallery = addButton("从相册选择", this);
        addButton("取消", this);
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by identity. The cancel button matches neither branch, so it only
        // reaches cancel().
        if (view == mBtnCamera) {
            RxPhotoTool.openCameraImage(mFragment);
        } else if (view == mBtnGallery) {
            RxPhotoTool.openLocalImage(mFragment);
        }
        cancel();
    }
}
