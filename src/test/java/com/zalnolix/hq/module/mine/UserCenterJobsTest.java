/*
 * Runs Robolectric checks of the user centre's screens against the in-process backend, following
 * each flow as a user would and checking both what the screens show and what the backend's Account
 * records. Each test starts the backend and a fake media provider, then logs an account in through
 * Store and the shared preferences. Screens are opened from the intents the app itself starts:
 * next captures an intent, and open builds the screen from it. pickPhoto answers a camera or
 * gallery request with a generated JPEG, drives CorpActivity, and returns the crop to the asking
 * screen. The app singleton, the media field and the Store accounts hold the state that the
 * helpers and the screens share.
 */
package com.zalnolix.hq.module.mine;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.zalnolix.hq.HQApplication;
import com.zalnolix.hq.MainActivity;
import com.zalnolix.hq.R;
import com.zalnolix.hq.TestBackend;
import com.zalnolix.hq.db.UseInfoTab;
import com.zalnolix.hq.module.mine.adapter.MineAdapter;
import com.zalnolix.hq.utils.GlideCatchUtil;
import com.zalnolix.hq.utils.SPUtils;
import com.zalnolix.hq.widget.HQToolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.Account;
import backend.CenterRoutes;
import backend.Store;
import cn.lantelio.photopicker.CorpActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre's jobs (issue 11) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterJobsTest {
    /**
     * The application singleton, whose ticket and preferences carry the login from login() to
     * every screen the tests open.
     */
    private final HQApplication app = HQApplication.getIns();
    /**
     * Replaced in every setUp. It keeps files in insertion order, so row N of the provider is
     * files.get(N - 1).
     */
    private Media media;

    @Before
    public void setUp() throws Exception {
        // Runs before any screen is built, so the requests that screens send on creation reach the
        // backend replacement.
        TestBackend.start();
        media = Robolectric.setupContentProvider(Media.class, "media");
    }

    /** A logged-in user named 老王, as the login leaves it. */
    private Account login(String phone) {
        Account account = Store.addAccount(phone, "secret1");
        account.nickname = "老王";
        // The ticket Store.login returns becomes the app's tgt. Store.logout on that ticket later
        // expires it without the app noticing.
        app.setTgt(Store.login(phone, "secret1"));
        SPUtils.put(app, "account", phone);
        SPUtils.put(app, "basic_user_name", "老王");
        return account;
    }

    private void grant() {
        // Grants camera and both storage permissions to the app up front, so photo choices skip
        // the request dialog. The avatar test calls this only after the screen has asked.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // The next screen is often started only after a backend answer, so this polls. peek leaves
        // the intent in place, while get consumes it, so a later call sees the screen that
        // follows.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Compares the component's class name, so the test fails if the app starts any other
        // screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() drives the screen through create, start and resume, so views and initial
        // requests exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static TextView toolbarRight(Activity activity) {
        return ((HQToolbar) activity.findViewById(R.id.tbBKToolbar)).getTvRight();
    }

    private static void awaitToast(String text) {
        // Polls because the toast can appear after a backend reply. It matches the latest toast
        // only, so an earlier toast with the same text does not count.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the user centre as the Mine tab's header does: /v2/userCenter kept in UseInfoTab, then the screen. */
    private UserCenterActivity openUserCenter() {
        // A bare host activity that exists only to capture the intent getUserInfo starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty list and null collaborators are enough here, because only getUserInfo is
        // called.
        new MineAdapter(host, new ArrayList<>(), null, null, null).getUserInfo();
        return open(UserCenterActivity.class, next(host, UserCenterActivity.class));
    }

    /** MediaStore as the system keeps it: each scanned file is a row content://media/external/images/media/N. */
    public static class Media extends ContentProvider {
        /**
         * Duplicate paths are allowed, and each add makes a new row.
         */
        final List<String> files = new ArrayList<>();

        Uri add(String path) {
            files.add(path);
            // The row id is the list size after adding. For example, the third add returns
            // .../images/media/3.
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        String path(Uri uri) {
            // Reverses add: segment "3" reads files.get(2). A non-numeric segment throws
            // NumberFormatException, and an unknown id throws IndexOutOfBoundsException.
            return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        /** MediaStore.scanFile(file): the file's new row. */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            // The method name and extras are ignored. Every call adds a row and returns its URI
            // under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, add(path));
            return out;
        }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Always a single DATA column holding the file path, whatever columns or selection
            // were asked for. A screen resolving a gallery or camera URI to a file reads the path
            // from here.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path(uri)});
            return cursor;
        }
        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every URI is typed as JPEG, matching the images pickPhoto writes.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Inserts, deletes and updates change nothing. Rows come only from add and call.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the handlers the click posted, such as showing a dialog, before the caller inspects
        // the screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picks item `which` of the shown photo dialog (0 camera, 1 gallery), answers as the system would with a
     * 300×210 shot, crops it whole in CorpActivity and hands the result back to the screen.
     */
    private void pickPhoto(Activity screen, int which) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // The camera or gallery intent that the item click started. It is consumed here, so next()
        // later sees the crop screen.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        Uri shot;
        if (which == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // For the camera, the screen supplies the output URI itself. Writing through
            // media.path requires that URI to be a row of this provider.
            shot = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // For the gallery, the test creates the file and its row, as if the user had picked an
            // existing photo.
            shot = media.add(File.createTempFile("gallery", ".jpg").getPath());
        }
        Bitmap image = Bitmap.createBitmap(300, 210, Bitmap.Config.ARGB_8888);
        // Red for the camera and blue for the gallery, so two photos taken in one flow differ. The
        // certification test relies on pic1 and pic2 differing.
        image.eraseColor(which == 0 ? Color.RED : Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(media.path(shot))) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera result carries no data, so the screen must use its own EXTRA_OUTPUT. A gallery
        // result carries the row URI as data.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, which == 0 ? null : new Intent().setData(shot));
        Intent cropping = next(screen, CorpActivity.class);
        CorpActivity corp = open(CorpActivity.class, cropping);
        // Done is pressed without moving the crop frame, so the whole shot is cropped.
        corp.findViewById(R.id.doneButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(corp).getResultCode());
        // Hands the crop's result intent to the asking screen, which then uploads or shows the
        // photo.
        shadowOf(screen).receiveResult(cropping, Activity.RESULT_OK, shadowOf(corp).getResultIntent());
    }

    @Test
    public void theUserCentreShowsTheStoredUserAndTheNewVersionMark() {
        login("13911120001");
        CenterRoutes.publish("com.zalnolix.hq", "1.3.5", "修复问题", new byte[]{1});
        // Reset first, so the wait below can only be satisfied by the MainActivity built here.
        MainActivity.mVersionCode = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's version check sets the static mVersionCode. The test waits for 135, the
        // code the backend gives for the 1.3.5 just published.
        TestBackend.await(() -> MainActivity.mVersionCode == 135);

        UserCenterActivity center = openUserCenter();
        assertEquals("老王", text(center, R.id.tvUsername));
        // A fresh account is neither certified nor bound to a pay account, so both rows show their
        // starting labels.
        assertEquals("未认证", text(center, R.id.tvisCertification));
        assertEquals("绑定支付宝", text(center, R.id.tvBindpay));
        // The mark is visible because the published 1.3.5 is newer than the installed 1.3.4 that
        // the about test reads.
        assertEquals(View.VISIBLE, center.findViewById(R.id.tvNewVersion).getVisibility());
        click(center, R.id.rlSecurityCenter);
        next(center, SecurityCenterActivity.class);
    }

    @Test
    public void anAvatarFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        Account user = login("13911120002");
        UserCenterActivity center = openUserCenter();
        click(center, R.id.rlHeader);
        // The screen may request permissions after its click handling, so the test polls until a
        // request exists.
        TestBackend.await(() -> shadowOf(center).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(center).getLastRequestedPermission();
        grant();
        // Grants first, then answers both requested permissions with 0, which is
        // PERMISSION_GRANTED, as the system would.
        center.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        pickPhoto(center, 0);

        // The preference is set only after the upload has succeeded, so waiting on it waits for
        // the whole flow.
        TestBackend.await(() -> !"".equals(SPUtils.get(app, "basic_user_photo", "")));
        assertEquals(user.img, SPUtils.get(app, "basic_user_photo", ""));
        // The stored avatar is 100 pixels wide, not the 300 of the shot that was taken.
        assertEquals(100, ImageIO.read(new URL(user.img)).getWidth());
    }

    @Test
    public void anExpiredLoginOnTheNameOrPhotoCheckAsksToLogInAgainEachTime() {
        login("13911120009");
        UserCenterActivity center = openUserCenter();
        // Expires the ticket in the backend while the app still holds it, so the next check finds
        // an expired login.
        Store.logout(app.getTgt());
        // Each row is clicked twice, to show that the login prompt appears on every attempt and
        // not only on the first.
        for (int row : new int[]{R.id.rlUsername, R.id.rlHeader, R.id.rlUsername, R.id.rlHeader}) {
            // Clears the dialog record, so the wait below matches only the dialog this click
            // produces.
            ShadowDialog.reset();
            click(center, row);
            TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            // Dismissed so the next click is not blocked by the earlier dialog.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void theNicknameChangesAndTheUserCentreShowsIt() {
        Account user = login("13911120003");
        UserCenterActivity center = openUserCenter();
        click(center, R.id.rlUsername);
        Intent asked = next(center, ChangeNicknameActivity.class);
        ChangeNicknameActivity change = open(ChangeNicknameActivity.class, asked);
        // The field is prefilled with the current nickname from the stored user.
        assertEquals("老王", text(change, R.id.edUsername));
        ((EditText) change.findViewById(R.id.edUsername)).setText("小李");
        toolbarRight(change).performClick();
        // Saving goes through the backend, so the screen finishes only after the reply.
        TestBackend.await(change::isFinishing);
        assertEquals("小李", user.nickname);
        // Result code 1001 is what the user centre answers by reloading the name.
        assertEquals(1001, shadowOf(change).getResultCode());

        shadowOf(center).receiveResult(asked, 1001, null);
        TestBackend.await(() -> "小李".equals(text(center, R.id.tvUsername)));
    }

    @Test
    public void anEmptyTooLongOrUnchangedNicknameIsRefused() {
        Account user = login("13911120004");
        // Opened with no intent. All three refusals happen before any request, so no waiting is
        // needed.
        ChangeNicknameActivity change = open(ChangeNicknameActivity.class, null);
        EditText field = change.findViewById(R.id.edUsername);
        field.setText("");
        toolbarRight(change).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Sixteen characters, which the screen refuses as malformed.
        field.setText("一二三四五六七八九十一二三四五六");
        toolbarRight(change).performClick();
        assertEquals("昵称格式不正确，请重新输入。", ShadowToast.getTextOfLatestToast());
        field.setText("老王");
        // An unchanged name finishes the screen with RESULT_CANCELED and leaves the backend
        // untouched.
        toolbarRight(change).performClick();
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(change).getResultCode());
        assertEquals("老王", user.nickname);
    }

    @Test
    public void certificationSendsTheFormWithBothIdPhotosAndTheStatusScreenShowsIt() throws Exception {
        Account user = login("13911120005");
        // Granted before the form opens, so neither photo choice triggers a permission request.
        grant();
        UserCenterActivity center = openUserCenter();
        click(center, R.id.rlCertification);
        CertificationActivity form = open(CertificationActivity.class, next(center, CertificationActivity.class));
        ((EditText) form.findViewById(R.id.etName)).setText("张三");
        ((EditText) form.findViewById(R.id.etPid)).setText("11010519491231002X");
        ((EditText) form.findViewById(R.id.etPidaddress)).setText("北京市西城区");
        click(form, R.id.rbWoman);
        click(form, R.id.llPidtype);
        // The first ID type in the list. The backend then records certype "1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(form, R.id.etValidity);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument counts from 0, so (2035, 0, 1) is the 1 January stored as 2035-01-01.
        date.updateDate(2035, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(form, R.id.ivPidphotofront);
        // The front photo comes from the camera (red) and the back from the gallery (blue).
        pickPhoto(form, 0);
        click(form, R.id.ivPidphotoverso);
        pickPhoto(form, 1);
        toolbarRight(form).performClick();

        TestBackend.await(form::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", user.realAuthStatus);
        assertEquals("2035-01-01", user.certification.get("idcardDeadlineDate"));
        assertEquals("女", user.certification.get("sex"));
        assertEquals("1", user.certification.get("certype"));
        assertNotEquals(user.certification.get("pic1"), user.certification.get("pic2"));

        CertificationSuccessActivity status = open(CertificationSuccessActivity.class, null);
        TestBackend.await(() -> "已认证".equals(text(status, R.id.realAuthStatusStr_tv)));
        // The name keeps only its first character. The ID number keeps its first 3 and last 4
        // characters, with the middle 11 masked.
        assertEquals("张*", text(status, R.id.tvUsername));
        assertEquals("110***********002X", text(status, R.id.tvPid));
    }

    @Test
    public void aPhotoChoiceAsksOnlyForWhatItNeedsAndADeniedCameraTakesNoPhoto() {
        login("13911120008");
        CertificationActivity form = open(CertificationActivity.class, null);
        // Selecting the type row selects its arrow, which has no icon texts to switch.
        form.findViewById(R.id.llPidtype).setSelected(true);
        // Only read storage is granted, so choosing the gallery starts ACTION_PICK at once,
        // without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form, R.id.ivPidphotofront);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());

        // Asked once and denied before: the request is made again.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The camera is marked as previously denied, so the screen asks for it again instead of
        // giving up.
        shadowOf(form.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        click(form, R.id.ivPidphotofront);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
        // Both permissions are asked for: read storage, now denied, and the camera.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, request.requestedPermissions);
        // Consumes the permission screen's intent, so the null check below sees only activities
        // started afterwards.
        shadowOf(form).getNextStartedActivity(); // the system's permission screen
        form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Storage is granted but the camera is denied, so no camera intent is started.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("No read storage permission! Cannot perform the action.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedCertificationShowsWhyAndLeadsToCertifyingAgain() {
        Account user = login("13911120006");
        // Status "3" with a reason makes the status screen show the failure and the reason text.
        user.realAuthStatus = "3";
        user.certifyReject = "身份证号码有误";
        CertificationSuccessActivity status = open(CertificationSuccessActivity.class, null);
        TestBackend.await(() -> "认证失败".equals(text(status, R.id.realAuthStatusStr_tv)));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tvError).getVisibility());
        assertEquals("身份证号码有误", text(status, R.id.tvMsvalue));
        // In the failed state, the toolbar's right button offers to certify again.
        assertEquals("重新认证", toolbarRight(status).getText().toString());
        toolbarRight(status).performClick();
        next(status, CertificationActivity.class);
    }

    @Test
    public void bindingIsRefusedUntilCertifiedThenTheAccountIsBoundShownAndChanged() {
        Account user = login("13911120007");
        UserCenterActivity center = openUserCenter();
        click(center, R.id.rlBindali);
        Intent asked = next(center, BindPayActivity.class);
        BindPayActivity bind = open(BindPayActivity.class, asked);
        ((EditText) bind.findViewById(R.id.edAplname)).setText("13911120007");
        click(bind, R.id.sibmit);
        // The prompt is a PopupWindow on the application, not on the bind screen, so it is looked
        // up through the app's shadow.
        TestBackend.await(() -> shadowOf(HQApplication.getIns()).getLatestPopupWindow() != null);
        View popup = shadowOf(HQApplication.getIns()).getLatestPopupWindow().getContentView();
        assertEquals("尚未通过实名认证，请立即前往实名认证", ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
        popup.findViewById(R.id.btnRight).performClick();
        next(bind, CertificationActivity.class);
        // The refused attempt leaves the pay account empty in the backend.
        assertEquals("", user.payAccount);

        // Certifies the user directly in the store. The same bind screen then submits again and
        // succeeds.
        user.realAuthStatus = "1";
        user.certification.put("realName", "张三");
        click(bind, R.id.sibmit);
        TestBackend.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13911120007", user.payAccount);
        // Result code 1002 makes the centre reload and relabel the row as a change of pay account.
        shadowOf(center).receiveResult(asked, 1002, null);
        TestBackend.await(() -> "更换支付宝".equals(text(center, R.id.tvBindpay)));

        click(center, R.id.rlBindali);
        // With an account now bound, the same row opens the info screen instead of the bind form.
        BindPayInfoActivity info = open(BindPayInfoActivity.class, next(center, BindPayInfoActivity.class));
        assertEquals("13911120007", text(info, R.id.payNumber));
        // The shown name comes from the certification's realName, not from the nickname.
        assertEquals("张三", text(info, R.id.payName));
        click(info, R.id.sibmit);
        ChangePayActivity change = open(ChangePayActivity.class, next(info, ChangePayActivity.class));
        ((EditText) change.findViewById(R.id.edAplname)).setText("li@example.com");
        click(change, R.id.sibmit);
        TestBackend.await(change::isFinishing);
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("li@example.com", user.payAccount);
    }

    @Test
    public void clearingTheCacheEmptiesGlidesDiskCache() throws Exception {
        login("13911120008");
        // A new app process to Glide as well: its singletons would keep an earlier test's cache folder.
        for (Field kept : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
        File dir = new File(app.getCacheDir(), "image_manager_disk_cache");
        dir.mkdirs();
        // A 1,048,576-byte file is shown as "1.00MB", so the size is counted in units of 1024×1024
        // bytes.
        Files.write(new File(dir, "cached.0").toPath(), new byte[1024 * 1024]);
        UserCenterActivity center = openUserCenter();
        assertEquals("1.00MB", text(center, R.id.tvCache));
        click(center, R.id.rlClearCache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clearing runs off the main thread, so the test polls the cache size until it reads zero.
        TestBackend.await(() -> GlideCatchUtil.getCacheSize().equals("0.00MB"));
        // Runs main-looper work posted up to 100 ms ahead, so the toast and the label are updated
        // before they are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("已清除1.00MB缓存", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", text(center, R.id.tvCache));
    }

    @Test
    public void logoutForgetsTheUser() {
        login("13911120009");
        UserCenterActivity center = openUserCenter();
        click(center, R.id.btExit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(app.isLogin());
        // The default "x" tells an emptied value apart from a missing key.
        assertEquals("", SPUtils.get(app, "account", "x"));
        // Logging out also deletes the user rows kept in UseInfoTab.
        assertTrue(UseInfoTab.listAll(UseInfoTab.class).isEmpty());
        assertTrue(center.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndDownloadsANewerOneButOpensOnlyThisAppsOwnPackage() throws Exception {
        grant();
        AboutUsActivity about = open(AboutUsActivity.class, null);
        // The installed version shown on the screen.
        assertEquals("1.3.4", text(about, R.id.tvAppVersion));
        // Publishing the same version makes the check answer that the app is up to date.
        CenterRoutes.publish("com.zalnolix.hq", "1.3.4", "", new byte[0]);
        click(about, R.id.tvCheckNewVersion);
        awaitToast("已经是最新版本");

        byte[] apk = "a package signed by someone else".getBytes();
        CenterRoutes.publish("com.zalnolix.hq", "1.3.6", "<b>修复</b>若干问题", apk);
        click(about, R.id.tvCheckNewVersion);
        TestBackend.await(() -> shadowOf(HQApplication.getIns()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(HQApplication.getIns()).getLatestPopupWindow();
        // The published notes arrive with their HTML tags removed, after a fixed prefix and a line
        // break.
        assertEquals("版本更新内容：\n修复若干问题", ((TextView) popup.getContentView().findViewById(R.id.tvContent)).getText().toString());
        // The right button starts the download.
        popup.getContentView().findViewById(R.id.btnRight).performClick();
        // Waits for the progress dialog to have appeared and then closed, which marks the end of
        // the download.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // The downloaded file holds exactly the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory() + "/download", "hq.apk").toPath()));
        // These bytes are not this app's own package, so nothing is started after the download.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
