/*
 * Profile screen fragment that shows the user's stored profile and routes taps to login, text
 * editing, a birthday picker, avatar capture and cropping, or bundled HTML pages. On each resume
 * it reads the login flag and profile strings through RxSPTool and fills the views, and the
 * pickers and avatar crop write the same keys back. Avatar changes take a fixed order: camera
 * permission, then the image chooser dialog, then onActivityResult starts a square UCrop, then
 * loadHeadView saves the cropped file's path and displays it. Most taps check the cached login
 * flag first and open LoginActivity when it is false.
 */
package com.brivotec.suanming.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivotec.suanming.R;
import com.brivotec.suanming.activity.EditTextActivity;
import com.brivotec.suanming.activity.EmptyActivity;
import com.brivotec.suanming.activity.LoginActivity;
import com.brivotec.suanming.base.BaseFragment;
import com.brivotec.suanming.utils.DateUtils;
import com.brivotec.suanming.utils.RxPhotoTool;
import com.brivotec.suanming.utils.RxSPTool;
import com.brivotec.suanming.utils.XPermission;
import com.brivotec.suanming.view.RxDialogChooseImage;
import com.brivotec.suanming.view.RxDialogSureCancel;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import metaiyang.example.webtygo.WebgoActivity;

import static android.app.Activity.RESULT_OK;

/**
 * 我的
 */
public class PersonalFragment extends BaseFragment {
    private TextView mTvTitleDesc, mTvTitleLeft;
    private RelativeLayout mRLView5;
    /**
     * Clickable rows and home tiles; each id is matched to one case in onClick.
     */
    private LinearLayout mRLView, mRLView2, mRLView3, mRLView4, mLl_home_1, mLl_home_2
            , mLl_home_3, mLl_home_4;
    private ImageView mIv_head;
    private TextView mTv_name, mTv_dream, mTv_brithday, mTv_phone, mTv_login;
    /**
     * Output URI of the last successful UCrop result, set in onActivityResult before the avatar is
     * reloaded.
     */
    private Uri mResultUri;
    private OptionsPickerView mPickerView;
    private TimePickerView mTimePickerView;
    /**
     * Options for ShowPickerView; the selected index from the picker is used directly as an index
     * into this list.
     */
    private ArrayList<String> marryItems = new ArrayList<>();
    /**
     * Snapshot of the "isLogin" value taken in onResume; onClick decides with this copy, so a
     * change written elsewhere is only seen after the next resume.
     */
    private boolean mIsLogin;
    /**
     * Profile strings cached in onResume under the keys "name", "dream", "phone", "brithday" and
     * "headPath"; the login branch of onResume pushes them into the views.
     */
    private String mMyName, mDream, mPhone, mBrithday, mHeadPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onResume() {
        // onResume runs again when the user comes back from LoginActivity, EditTextActivity or the
        // picker flows, so reloading every stored value here is what makes edits made in those
        // screens appear.
        super.onResume();
        mIsLogin = RxSPTool.getBoolean(mActivity, "isLogin");
        mHeadPath = RxSPTool.getString(mActivity, "headPath");//头像
        mMyName = RxSPTool.getString(mActivity, "name");//用户名
        mDream = RxSPTool.getString(mActivity, "dream");
        mPhone = RxSPTool.getString(mActivity, "phone");
        mBrithday = RxSPTool.getString(mActivity, "brithday");
        if (mIsLogin) {
            mTv_login.setText("退出登录");
            // Loads the saved path string; if that file cannot be loaded, Glide shows the default
            // icon instead of leaving the view blank.
            Glide.with(mActivity)
                    .load(mHeadPath)
                    .error(R.mipmap.icon_head2)
                    .into(mIv_head);
            mTv_name.setText(mMyName);
            mTv_dream.setText(mDream);
            mTv_phone.setText(mPhone);
            mTv_brithday.setText(mBrithday);
        } else {
            // Logged-out branch resets every field to a placeholder so values left in the views
            // from an earlier session are not shown.
            Glide.with(mActivity)
                    .load(R.mipmap.icon_head2)
                    .into(mIv_head);
            mTv_login.setText("立即登录");
            mTv_name.setText("用户名");
            mTv_dream.setText("");
            mTv_phone.setText("");
            mTv_brithday.setText("");
        }
    }

    @Override
    protected void initView() {
        // findView comes from BaseFragment; every listener below is this fragment, so all taps end
        // up in onClick.
        mIv_head = findView(R.id.iv_head);
        mTv_name = findView(R.id.tv_name);
        mRLView = findView(R.id.rl_1);
        mRLView2 = findView(R.id.rl_2);
        mRLView3 = findView(R.id.rl_3);
        mRLView4 = findView(R.id.rl_4);
        mRLView5 = findView(R.id.rl_5);
        mTv_login = findView(R.id.tv_login);
        mLl_home_1 = findView(R.id.ll_home_1);
        mLl_home_2 = findView(R.id.ll_home_2);
        mLl_home_3 = findView(R.id.ll_home_3);
        mLl_home_4 = findView(R.id.ll_home_4);
        mIv_head.setOnClickListener(this);
        mTv_name.setOnClickListener(this);
        mRLView.setOnClickListener(this);
        mRLView2.setOnClickListener(this);
        mRLView3.setOnClickListener(this);
        mRLView4.setOnClickListener(this);
        mRLView5.setOnClickListener(this);
        mLl_home_1.setOnClickListener(this);
        mLl_home_2.setOnClickListener(this);
        mLl_home_3.setOnClickListener(this);
        mLl_home_4.setOnClickListener(this);
        mTv_dream = findView(R.id.tv_dream);
        mTv_phone = findView(R.id.tv_phone);
        mTv_brithday = findView(R.id.tv_brithday);
    }

    @Override
    protected void initData() {
        // Added in initData; if initData ran twice, the list would hold each entry twice because
        // nothing clears it first.
        marryItems.add("未婚");
        marryItems.add("已婚");
        marryItems.add("离异");
    }

    @Override
    protected void setViewData() {
    }

    @Override
    public void onClick(View view) {
        // Cases mostly share one shape: when logged in, do the action, otherwise open
        // LoginActivity; rl_4 and ll_home_4 skip the check and open their asset page either way.
        switch (view.getId()) {
            case R.id.iv_head:
                if (mIsLogin) {
                    // Logged in: the avatar flow starts with a camera permission request rather
                    // than going straight to the image chooser.
                    doCamera();
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
                break;
            case R.id.rl_5: {
                if (mIsLogin) {
                    // Final so the two anonymous listeners below can close the same dialog
                    // instance.
                    final RxDialogSureCancel dialogSureCancel = new RxDialogSureCancel(mActivity);
                    dialogSureCancel.setContent("确定退出登录？");
                    dialogSureCancel.setSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logging out only sets the flag to false; the stored name, phone and
                            // other keys stay, but onResume hides them because it branches on the
                            // flag.
                            RxSPTool.putBoolean(mActivity, "isLogin", false);
                            dialogSureCancel.cancel();
                            Intent intentB = new Intent(mActivity, LoginActivity.class);
                            startActivity(intentB);
                        }
                    });
                    dialogSureCancel.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogSureCancel.cancel();
                        }
                    });
                    dialogSureCancel.show();
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
            }
            break;
            case R.id.tv_name: {
                if (mIsLogin) {
                    Intent intentB = new Intent(mActivity, EditTextActivity.class);
                    // The "type" extra tells EditTextActivity which of the three entry points
                    // opened it: "1" from the name, "2" from rl_1, "3" from rl_2.
                    intentB.putExtra("type", "1");
                    startActivity(intentB);
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
            }
            break;
            case R.id.rl_1: {
                if (mIsLogin) {
                    Intent intentB = new Intent(mActivity, EditTextActivity.class);
                    intentB.putExtra("type", "2");
                    startActivity(intentB);
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
            }
            break;
            case R.id.rl_2: {
                if (mIsLogin) {
                    Intent intentB = new Intent(mActivity, EditTextActivity.class);
                    intentB.putExtra("type", "3");
                    startActivity(intentB);
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
            }
            break;
            case R.id.rl_3:
                if (mIsLogin) {
                    // The birthday text view is passed in so the picker callback can update it
                    // directly without waiting for onResume.
                    ShowTimePickerView(mTv_brithday);
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
                break;
            case R.id.rl_4:
                WebgoActivity.launch(mActivity, "file:///android_asset/yonghuxy.html");
                break;
            case R.id.ll_home_1: {
                if (mIsLogin) {
                    // EmptyActivity gets the same kind of "type" extra, "1" to "3" according to
                    // the tapped tile.
                    Intent intent = new Intent(mActivity, EmptyActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
            }
            break;
            case R.id.ll_home_2: {
                if (mIsLogin) {
                    Intent intent2 = new Intent(mActivity, EmptyActivity.class);
                    intent2.putExtra("type", "2");
                    startActivity(intent2);
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
            }
            break;
            case R.id.ll_home_3: {
                if (mIsLogin) {
                    Intent intent3 = new Intent(mActivity, EmptyActivity.class);
                    intent3.putExtra("type", "3");
                    startActivity(intent3);
                } else {
                    Intent intentB = new Intent(mActivity, LoginActivity.class);
                    startActivity(intentB);
                }
            }
            break;
            case R.id.ll_home_4:
                WebgoActivity.launch(mActivity, "file:///android_asset/yinsizc.html");
                break;
            default:
                break;
        }
    }

    //打开照相机
    private void doCamera() {
        // 101 is the request code handed to XPermission; the chooser only opens from the granted
        // callback, and a denial shows a tips dialog.
        XPermission.requestPermissions(mActivity, 101, new String[]{Manifest.permission.CAMERA}
                , new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initDialogChooseImage();
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(mActivity, "相机", "无法上传照片");
                    }
                });
    }


    private void initDialogChooseImage() {
        // The chooser is given the fragment itself rather than mActivity.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(PersonalFragment.this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 5001 and 5002 both lead to the cropper: 5001 crops from the URI RxPhotoTool keeps in
            // imageUriFromCamera, 5002 from the URI carried in the result Intent.
            case 5001:
                if (resultCode == RESULT_OK) {
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5002:
                if (resultCode == RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;
            case 5003:
                // 5003 skips the resultCode check and loads whatever cropImageUri RxPhotoTool
                // holds.
                loadHeadView(RxPhotoTool.cropImageUri);
                break;

            case UCrop.REQUEST_CROP:
                // The crop is started from this fragment, so its result comes back here.
                if (resultCode == RESULT_OK) {
                    //裁剪后获取剪切区域图片的地址
                    mResultUri = UCrop.getOutput(data);
                    // Cropped output goes through loadHeadView, which stores its path as well as
                    // showing it.
                    loadHeadView(mResultUri);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
            default:
                break;
        }
        // The super call comes after the switch, so the fragment has handled the result before the
        // base class sees it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUCrop(Uri uri) {
        //目标Uri 指定裁剪后生成的目标uri
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // The file name has one-second resolution, so two crops started within the same second
        // target the same cache file.
        String thisName = timeFormatter.format(new Date());
        // The crop output sits in the app's private cache directory, which the system may clear,
        // so the saved head path can later point to a missing file; onResume's error image covers
        // that case.
        Uri destinationUri = Uri.fromFile(
                new File(mActivity.getCacheDir(), thisName + ".jpeg"));
        UCrop.Options options = new UCrop.Options();
        //设置裁剪图片可操作的手势
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        //设置toolbar颜色
        options.setToolbarColor(ActivityCompat.getColor(mActivity, R.color.title_text_color));
        //设置状态栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(mActivity, R.color.title_text_color));
        //设置最大缩放比例
        options.setMaxScaleMultiplier(5);
        //设置图片在切换比例时的动画
        options.setImageToCropBoundsAnimDuration(666);

        // Square ratio plus a 1000x1000 cap: a 3000x2000 photo cropped to its full height comes
        // out at most 1000 by 1000. Starting with this fragment sends the result to this
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, destinationUri)
                //  aspect_ratio_x,  aspect_ratio_y 裁剪图片宽高比
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(mActivity, this);
    }

    private void loadHeadView(Uri uri) {
        // The absolute path is saved so onResume can reload the head from disk later.
        String absolutePath = RxPhotoTool.getImageAbsolutePath(mActivity, uri);
        RxSPTool.putString(mActivity, "headPath", absolutePath);
        // Glide.with(this) ties the load to the fragment's lifecycle; RESULT caches the resized
        // image on disk, and thumbnail(0.5f) shows a half-size version first while the full one
        // loads.
        Glide.with(this)
                .load(new File(absolutePath))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .thumbnail(0.5f)
                .priority(Priority.LOW)
                .into(mIv_head);
    }

    /**
     * 单层数据展示
     *
     * @param listItem
     * @param textView 显示值的控件
     * @param isDialog 是否弹框
     */
    private void ShowPickerView(final ArrayList<String> listItem, final TextView textView, boolean isDialog) {// 弹出选择器
        // The picker is kept in a field, not a local, because the button listeners in the custom
        // layout must refer to it, and they only run after build() has returned and the field is
        // set.
        mPickerView = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row, for example 1 picks "已婚" from marryItems; it is
                // saved under "marry" and shown at once.
                String info = listItem.get(options1);
                RxSPTool.putString(mActivity, "marry", info);
                textView.setText(info);
            }
        })
                .setLayoutRes(R.layout.pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData sends the current selection to onOptionsSelect above;
                                // cancel only dismisses, so nothing is saved.
                                mPickerView.returnData();
                                mPickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.job_line))
                .isDialog(isDialog)//是否弹框
                .build();
        mPickerView.setPicker(listItem);
        mPickerView.show();
    }

    /**
     * 时间选择控件   年月日 时分
     *
     * @param view
     */
    private void ShowTimePickerView(final TextView view) {//弹出时间选择器
        // Assigned to a field so the picker stays reachable after this method returns.
        mTimePickerView = new TimePickerView.Builder(mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen date is formatted to minute precision, so 9:05 in the morning shows
                // as "09:05" after the date part; the same string is stored under "brithday",
                // which onResume reads back.
                String brithday = DateUtils.getDateToString2(date, "yyyy-MM-dd HH:mm");//显示格式
                RxSPTool.putString(mActivity, "brithday", brithday);
                view.setText(brithday);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false}) //分别对应年月日时分
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setSubmitColor(mActivity.getResources().getColor(R.color.title_bg))//确定按钮文字颜色
                .setCancelColor(mActivity.getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true)//是否显示为对话框样式
                .build();
        mTimePickerView.show();
    }
}
