/*
 * Robolectric tests of the profile screen that MainActivity hosts. Each test starts MainActivity,
 * sets the "isLogin" preference, then pauses and resumes so the screen shows that state. It then
 * clicks views and checks the next started activity, the latest dialog or toast, and the stored
 * preferences. Other screens are built from the captured intents, so each flow runs without a real
 * activity stack.
 */
package com.brivotec.suanming;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivotec.suanming.activity.EditTextActivity;
import com.brivotec.suanming.activity.EmptyActivity;
import com.brivotec.suanming.activity.LoginActivity;
import com.brivotec.suanming.activity.MainActivity;
import com.brivotec.suanming.utils.RxSPTool;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import metaiyang.example.webtygo.WebgoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    private void start(boolean login) {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        RxSPTool.putBoolean(mActivity, "isLogin", login);
        // The tests rely on this resume to show state written after setup, and they repeat it
        // after returning from another screen.
        mController.pause().resume();
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        mActivity.findViewById(id).performClick();
        // Returns the intent the click started, or null if none, and removes it from the queue so
        // the next call sees the following start.
        return shadowOf(mActivity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails unless the intent targets the expected class, then builds and sets up that
        // activity with the intent so its onCreate sees the extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last view under root of the given class or with the given text. */
    private static View find(View root, Object target) {
        // Checks the node first, then each child recursively, and a non-null child result replaces
        // any earlier match. A Class target never equals text, so the two kinds of match don't
        // mix.
        View found = target.equals(root.getClass())
                || root instanceof TextView && target.equals(((TextView) root).getText().toString()) ? root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = find(((ViewGroup) root).getChildAt(i), target);
            found = child != null ? child : found;
        }
        return found;
    }

    private static View inDialog(Object target) {
        // Searches the newest dialog's decor view, so the dialog must already have been created by
        // the preceding click.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), target);
    }

    private static void submit(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void loggedOutShowsDefaultsAndGuardedItemsOpenLogin() {
        start(false);
        assertEquals("用户名", text(R.id.tv_name));
        assertEquals("立即登录", text(R.id.tv_login));
        // While logged out, each guarded view must start LoginActivity. click consumes each
        // intent, so every loop pass checks its own start.
        for (int id : new int[]{R.id.iv_head, R.id.tv_name, R.id.rl_1, R.id.rl_2, R.id.rl_3,
                R.id.ll_home_1, R.id.ll_home_2, R.id.ll_home_3}) {
            open(LoginActivity.class, click(id));
        }
    }

    @Test
    public void loginNeedsPhoneThenShowsProfile() {
        start(false);
        LoginActivity login = open(LoginActivity.class, click(R.id.rl_5));
        // Blank input must toast and leave isLogin false. A number then finishes the login screen,
        // and after resume the screen shows the logout text and that phone.
        submit(login, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(RxSPTool.getBoolean(mActivity, "isLogin"));
        submit(login, "13800000000");
        assertTrue(login.isFinishing());
        mController.pause().resume();
        assertEquals("退出登录", text(R.id.tv_login));
        assertEquals("13800000000", text(R.id.tv_phone));
    }

    @Test
    public void logoutAsksAndCancelKeepsLogin() {
        start(true);
        click(R.id.rl_5);
        assertNotNull(inDialog("确定退出登录？"));
        // Cancel must keep the login flag. The second round confirms, then expects isLogin cleared
        // and a LoginActivity start.
        inDialog("取消").performClick();
        assertTrue(RxSPTool.getBoolean(mActivity, "isLogin"));
        click(R.id.rl_5);
        inDialog("确定").performClick();
        assertFalse(RxSPTool.getBoolean(mActivity, "isLogin"));
        open(LoginActivity.class, shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void editedNameDreamAndPhoneShowOnReturn() {
        start(true);
        int[] ids = {R.id.tv_name, R.id.rl_1, R.id.rl_2};
        for (int i = 0; i < ids.length; i++) {
            Intent intent = click(ids[i]);
            // Views map to types in order: tv_name gives "1", rl_1 gives "2" and rl_2 gives "3".
            // So 值0 lands in name, 值1 in dream and 值2 in phone.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("type"));
            submit(open(EditTextActivity.class, intent), "值" + i);
        }
        mController.pause().resume();
        assertEquals("值0", text(R.id.tv_name));
        assertEquals("值1", text(R.id.tv_dream));
        assertEquals("值2", text(R.id.tv_phone));
    }

    @Test
    public void birthdayIsSavedOnSubmitOnly() {
        start(true);
        // rl_3 opens the time picker dialog. DatePicker months are zero-based, so updateDate(1990,
        // 4, 17) means May, and the saved text reads 1990-05-17 08:30. The second picker, closed
        // with 取消, must leave the stored value unchanged.
        click(R.id.rl_3);
        ((DatePicker) inDialog(DatePicker.class)).updateDate(1990, 4, 17);
        TimePicker timePicker = (TimePicker) inDialog(TimePicker.class);
        timePicker.setHour(8);
        timePicker.setMinute(30);
        inDialog("确认").performClick();
        assertEquals("1990-05-17 08:30", text(R.id.tv_brithday));
        click(R.id.rl_3);
        inDialog("取消").performClick();
        assertEquals("1990-05-17 08:30", RxSPTool.getString(mActivity, "brithday"));
    }

    @Test
    public void galleryImageIsCroppedIntoTheHead() throws Exception {
        start(true);
        // Granting the camera permission keeps the head click from stopping at a permission
        // request; deniedCameraShowsTips answers that request with a denial instead.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.iv_head);
        inDialog("从相册选择").performClick();
        ShadowActivity activity = shadowOf(mActivity);
        Uri picked = Uri.parse("file:///sdcard/a.jpg");
        // Feeds the picked file Uri back as the gallery result, which must start a UCrop activity
        // for that same Uri.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        Intent crop = activity.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // The crop must be square, with x over y exactly 1, capped at 1000 wide, and must write
        // into the app's cache directory.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(1000, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File file = new File(output.getPath());
        assertEquals(mActivity.getCacheDir(), file.getParentFile());
        // The output file is created so the crop result points at a real file. After resume, its
        // path must be stored under "headPath".
        assertTrue(file.createNewFile());
        activity.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        mController.pause().resume();
        assertEquals(file.getPath(), RxSPTool.getString(mActivity, "headPath"));
    }

    @Test
    public void deniedCameraShowsTips() {
        start(true);
        click(R.id.iv_head);
        // Calls the activity's result hook directly, as the system would after a denial, and
        // expects a showing AlertDialog.
        mActivity.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void agreementAndPrivacyOpenBundledPagesLoggedOut() throws Exception {
        start(false);
        int[] ids = {R.id.rl_4, R.id.ll_home_4};
        String[] pages = {"yonghuxy.html", "yinsizc.html"};
        for (int i = 0; i < ids.length; i++) {
            WebgoActivity web = open(WebgoActivity.class, click(ids[i]));
            WebView webView = (WebView) find(web.getWindow().getDecorView(), WebView.class);
            // Each entry must load its bundled asset page while logged out. Opening the asset
            // confirms the page really ships with the app.
            assertEquals("file:///android_asset/" + pages[i], shadowOf(webView).getLastLoadedUrl());
            web.getAssets().open(pages[i]).close();
        }
    }

    @Test
    public void entryPagesShowTheirTitles() {
        start(true);
        for (int id : new int[]{R.id.ll_home_1, R.id.ll_home_2, R.id.ll_home_3}) {
            // Each entry's first child TextView holds the label that EmptyActivity must show as
            // its title.
            String label = ((TextView) ((ViewGroup) mActivity.findViewById(id)).getChildAt(0)).getText().toString();
            assertEquals(label, open(EmptyActivity.class, click(id)).getTitle().toString());
        }
    }
}
