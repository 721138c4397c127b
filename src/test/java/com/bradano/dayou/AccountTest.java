/*
 * Robolectric tests that drive the account screens through their views against the test host's
 * server: log-in from the 我的 tab, registration with an SMS code, resetting a forgotten password,
 * changing the password, and editing the profile, including the avatar. Each test types into
 * EditTexts and clicks views with the type and tap helpers, then waits with AppHost.waitFor for
 * the asynchronous outcome (a toast, a finishing activity or changed text) before asserting. SMS
 * codes are read back from the server's record of the last code sent to a phone, never from the
 * screen.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.dayou.ui.ChangePasswordActivity;
import com.bradano.dayou.ui.ChangeUserNameAndPhoneAndMailActivity;
import com.bradano.dayou.ui.LoginActivity;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.ui.PersonIofoActivity;
import com.bradano.dayou.ui.RegisterActivity;
import com.bradano.dayou.ui.ResetPasswordActivity;
import com.bradano.dayou.ui.ResetPwdActivity;
import com.bradano.frame.util.SharePreFerencesUtils;
import com.bradano.host.AppHost;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgotten password, change password, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Signed out, the name slot on the 我的 tab reads 登录 and opens the log-in screen.
     */
    @Test
    public void logInFromTheMeTabRefreshesIt() throws Exception {
        MainActivity main = meTab();
        TextView name = main.findViewById(R.id.person_user_name);
        assertEquals("登录", name.getText().toString().trim());
        name.performClick();
        LoginActivity login = AppHost.next(main);
        type(login, R.id.edit_userName, "13800138000");
        type(login, R.id.edit_password, "123456");
        tap(login, R.id.login);
        // The stored user id and the restart of MainActivity are checked only after the log-in
        // screen is finishing.
        AppHost.waitFor(login::isFinishing);
        // These credentials belong to the seeded account whose user id is 1.
        assertEquals("1", SharePreFerencesUtils.readUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The tab that was already open must update to the account's nickname without being built
        // again.
        AppHost.waitFor(() -> name.getText().toString().equals("藏家小明"));
    }

    @Test
    public void logInRefusesAWrongPasswordAndTheThirdPartySignIns() throws Exception {
        MainActivity main = meTab();
        tap(main, R.id.person_user_name);
        LoginActivity login = AppHost.next(main);
        type(login, R.id.edit_userName, "13800138000");
        type(login, R.id.edit_password, "654321");
        tap(login, R.id.login);
        // A wrong password leaves the user on the log-in screen with the error toast.
        waitForToast("用户名或密码错误");
        tap(login, R.id.login_wechat);
        waitForToast("Authorize fail");
        // Both third-party sign-ins fail with the same text, so the toasts are reset to keep the
        // first failure from satisfying the second wait.
        ShadowToast.reset();
        tap(login, R.id.login_sina);
        waitForToast("Authorize fail");
        assertFalse(login.isFinishing());
        // After every failure the screen stays open and the stored user id is still empty.
        assertEquals("", SharePreFerencesUtils.readUserId());
    }

    @Test
    public void registerWithAnSmsCodeLogsTheUserIn() throws Exception {
        MainActivity main = meTab();
        tap(main, R.id.person_user_register);
        RegisterActivity register = AppHost.next(main);
        type(register, R.id.edit_register_phone, "13700137000");
        TextView getCode = register.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The wait ends once the server has recorded a code for this phone; the button is checked
        // right after.
        AppHost.waitFor(() -> AppHost.server().lastSmsCode("13700137000") != null);
        // Right after sending, the button is disabled and counts down 60 seconds.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        type(register, R.id.edit_register_code, AppHost.server().lastSmsCode("13700137000"));
        type(register, R.id.edit_register_password, "qwe123");
        type(register, R.id.edit_register_sure_password, "qwe123");
        tap(register, R.id.register);
        AppHost.waitFor(() -> successDialog() != null);
        Dialog dialog = successDialog();
        // AppHost.texts joins every text in the dialog in view order, one per line, so the title,
        // message and both buttons are checked at once.
        assertEquals("注册成功\n恭喜您注册成功\n去首页\n完善资料\n",
                AppHost.texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString());
        // Registration also signs the new user in, with the ordinary-member rank.
        assertFalse(SharePreFerencesUtils.readUserId().isEmpty());
        assertEquals("普通会员", SharePreFerencesUtils.readUserRank());
        // The 完善资料 button leads to the profile screen, started from the register screen.
        dialog.findViewById(R.id.tv_perfect_msg).performClick();
        PersonIofoActivity info = AppHost.next(register);
        AppHost.waitFor(() -> text(info, R.id.tv_phone).equals("13700137000"));
        // The default nickname is 用户 plus the phone's last four digits, so a phone ending in 7000
        // gives 用户7000.
        assertEquals("用户7000", text(info, R.id.tv_user_name));
    }

    @Test
    public void registerRefusesAWrongCodeAndAUsedPhone() throws Exception {
        MainActivity main = meTab();
        tap(main, R.id.person_user_register);
        RegisterActivity register = AppHost.next(main);
        type(register, R.id.edit_register_phone, "13700137000");
        tap(register, R.id.tv_get_code);
        AppHost.waitFor(() -> AppHost.server().lastSmsCode("13700137000") != null);
        // wrong() returns a six-digit code other than the one sent, so only the code check can
        // fail.
        type(register, R.id.edit_register_code, wrong(AppHost.server().lastSmsCode("13700137000")));
        type(register, R.id.edit_register_password, "qwe123");
        type(register, R.id.edit_register_sure_password, "qwe123");
        tap(register, R.id.register);
        waitForToast("验证码错误");
        // Switching to a phone that is already registered, with no new code requested, must be
        // refused by the server for the used phone.
        type(register, R.id.edit_register_phone, "13800138000");
        tap(register, R.id.register);
        waitForToast("该手机号已注册");
        // Neither refusal shows the success dialog or stores a user id.
        assertNull(successDialog());
        assertEquals("", SharePreFerencesUtils.readUserId());
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithIt() throws Exception {
        ResetPasswordActivity forgot = codeSentForReset("13900139000");
        // The field holds exactly the code the helper typed from the server's record.
        assertEquals(AppHost.server().lastSmsCode("13900139000"), text(forgot, R.id.edit_register_code));
        tap(forgot, R.id.check_phone);
        ResetPwdActivity reset = AppHost.next(forgot);
        type(reset, R.id.edit_password, "new456");
        type(reset, R.id.edit_sure_password, "new456");
        tap(reset, R.id.resetPwd);
        // Saving the new password finishes both the reset screen and the forgotten-password
        // screen, and log-in is opened from the reset screen.
        AppHost.waitFor(reset::isFinishing);
        assertTrue(forgot.isFinishing());
        LoginActivity again = AppHost.next(reset);
        type(again, R.id.edit_userName, "13900139000");
        // A password other than the new one is refused after the reset.
        type(again, R.id.edit_password, "abc123");
        tap(again, R.id.login);
        waitForToast("用户名或密码错误");
        type(again, R.id.edit_password, "new456");
        tap(again, R.id.login);
        AppHost.waitFor(again::isFinishing);
        // This phone belongs to the seeded account whose user id is 2.
        assertEquals("2", SharePreFerencesUtils.readUserId());
    }

    @Test
    public void resetRefusesAWrongCode() throws Exception {
        ResetPasswordActivity forgot = codeSentForReset("13900139000");
        // The wrong code is checked only when the new password is submitted, so the next screen
        // still opens.
        type(forgot, R.id.edit_register_code, wrong(text(forgot, R.id.edit_register_code)));
        tap(forgot, R.id.check_phone);
        ResetPwdActivity reset = AppHost.next(forgot);
        type(reset, R.id.edit_password, "new456");
        type(reset, R.id.edit_sure_password, "new456");
        tap(reset, R.id.resetPwd);
        waitForToast("验证码错误");
        // The refusal leaves the reset screen open.
        assertFalse(reset.isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        PersonIofoActivity info = profile();
        tap(info, R.id.reset_password);
        ChangePasswordActivity change = AppHost.next(info);
        // The screen's title is 修改密码, checked before any input.
        assertEquals("修改密码", text(change, R.id.title));
        // A wrong old password leaves the screen open with the error toast.
        type(change, R.id.edit_before_password, "111111");
        type(change, R.id.edit_password, "654321");
        type(change, R.id.edit_sure_password, "654321");
        tap(change, R.id.change);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.edit_before_password, "123456");
        tap(change, R.id.change);
        AppHost.waitFor(change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // log in with the new password (the log-in entry is walked in its own test)
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_userName, "13800138000");
        type(login, R.id.edit_password, "654321");
        tap(login, R.id.login);
        // This log-in succeeds only if the server stored the new password.
        AppHost.waitFor(login::isFinishing);
    }

    @Test
    public void editNicknamePhoneAndEmail() throws Exception {
        PersonIofoActivity info = profile();
        // These are the demo account's seeded nickname, phone and mail.
        assertEquals("藏家小明", text(info, R.id.tv_user_name));
        assertEquals("13800138000", text(info, R.id.tv_phone));
        assertEquals("demo@shop.example", text(info, R.id.tv_mail));

        tap(info, R.id.user_name);
        ChangeUserNameAndPhoneAndMailActivity edit = AppHost.next(info);
        type(edit, R.id.edit_change, "新昵称");
        tap(edit, R.id.tv_change_save);
        AppHost.waitFor(edit::isFinishing);
        // The nickname on the profile is refreshed after the edit screen closes.
        AppHost.waitFor(() -> text(info, R.id.tv_user_name).equals("新昵称"));

        tap(info, R.id.phone);
        ChangeUserNameAndPhoneAndMailActivity phone = AppHost.next(info);
        type(phone, R.id.edit_change, "13700137001");
        tap(phone, R.id.tv_get_code);
        waitForToast("验证码已发送");
        // The code field stays empty after sending, so the code is read from the server's record.
        assertEquals("the code comes by SMS only", "", text(phone, R.id.et_code));
        type(phone, R.id.et_code, AppHost.server().lastSmsCode("13700137001"));
        tap(phone, R.id.tv_right);
        AppHost.waitFor(phone::isFinishing);

        tap(info, R.id.mail);
        ChangeUserNameAndPhoneAndMailActivity mail = AppHost.next(info);
        type(mail, R.id.edit_change, "new@shop.example");
        tap(mail, R.id.tv_change_save);
        AppHost.waitFor(mail::isFinishing);
        AppHost.waitFor(() -> text(info, R.id.tv_mail).equals("new@shop.example"));
        // The earlier phone and nickname edits still show after the mail edit.
        assertEquals("13700137001", text(info, R.id.tv_phone));
        assertEquals("新昵称", text(info, R.id.tv_user_name));

        // a name with "null" inside a word comes back as it is
        tap(info, R.id.user_name);
        ChangeUserNameAndPhoneAndMailActivity again = AppHost.next(info);
        type(again, R.id.edit_change, "annulla");
        tap(again, R.id.tv_change_save);
        AppHost.waitFor(() -> text(info, R.id.tv_user_name).equals("annulla"));
    }

    @Test
    public void phoneChangeRefusesAUsedPhoneAndAnotherPhonesCode() throws Exception {
        PersonIofoActivity info = profile();
        tap(info, R.id.phone);
        ChangeUserNameAndPhoneAndMailActivity phone = AppHost.next(info);
        type(phone, R.id.edit_change, "13900139000");
        tap(phone, R.id.tv_get_code);
        waitForToast("验证码已发送");
        type(phone, R.id.et_code, AppHost.server().lastSmsCode("13900139000"));
        tap(phone, R.id.tv_right);
        // The code for an already used phone is valid, but the phone itself is refused.
        waitForToast("该手机号已被使用");
        // Switching the number keeps the code sent for the other phone, so the code check refuses
        // it.
        type(phone, R.id.edit_change, "13700137001");
        tap(phone, R.id.tv_right);
        waitForToast("验证码错误");
        // Neither refusal closes the edit screen.
        assertFalse(phone.isFinishing());
    }

    @Test
    public void pickUploadAndShowANewAvatar() throws Exception {
        PersonIofoActivity info = profile();
        ImageView head = info.findViewById(R.id.iv_head);
        // the system's camera and crop apps
        systemActivity(info, "Camera", MediaStore.ACTION_IMAGE_CAPTURE);
        systemActivity(info, "CropImage", "com.android.camera.action.CROP");

        tap(info, R.id.person_iofo);
        // The latest popup is the avatar source menu opened from the profile row.
        PopupWindow popup = shadowOf(info.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_camera).performClick();
        // The capture intent names the file the photo must be written to; a real JPEG is put there
        // before the result is delivered.
        Intent take = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri photo = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(photo.getPath()), 640, 480);
        shadowOf(info).receiveResult(take, Activity.RESULT_OK, null);

        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(cropped.getPath()), 200, 200);
        // The cropped file is written before RESULT_OK is returned, so the upload that follows
        // reads a real image.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        AppHost.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        // the seed avatar is the server's 8×8 placeholder; the new one (200×200) comes back from the server
        AppHost.waitFor(() -> {
            Drawable d = head.getDrawable();
            // The drawable must be a Glide bitmap before its width is compared, which rules out
            // any default drawable.
            return d instanceof GlideBitmapDrawable && d.getIntrinsicWidth() > 8;
        });
    }

    // ---- helpers ----

    /** Starts the app and opens the 我的 tab. */
    private static MainActivity meTab() throws Exception {
        // Starts the app and opens the 我的 tab.
        MainActivity main = AppHost.start();
        tap(main, R.id.person_fragment);
        // Lets pending main-thread work run so the tab's views are ready before they are looked
        // up.
        AppHost.idle();
        return main;
    }

    /** Starts signed in as the demo user and opens the profile from the 我的 tab's name. */
    /** From the 我的 tab, the log-in screen's forgotten-password entry, with a code sent to {@code phone} and typed. */
    private static ResetPasswordActivity codeSentForReset(String phone) throws Exception {
        MainActivity main = meTab();
        tap(main, R.id.person_user_name);
        LoginActivity login = AppHost.next(main);
        tap(login, R.id.tv_forget_password);
        ResetPasswordActivity forgot = AppHost.next(login);
        type(forgot, R.id.edit_register_phone, phone);
        tap(forgot, R.id.tv_register);
        waitForToast("验证码已发送");
        // Asserts that the screen does not fill in the code itself, so tests must take it from the
        // server.
        assertEquals("the code comes by SMS only", "", text(forgot, R.id.edit_register_code));
        type(forgot, R.id.edit_register_code, AppHost.server().lastSmsCode(phone));
        return forgot;
    }

    private static PersonIofoActivity profile() throws Exception {
        // Signing in before the app starts makes it come up signed in.
        AppHost.signInDemo();
        MainActivity main = meTab();
        // Once signed in, the name slot shows the nickname and opens the profile instead of
        // log-in.
        AppHost.waitFor(() -> text(main, R.id.person_user_name).equals("藏家小明"));
        tap(main, R.id.person_user_name);
        return AppHost.next(main);
    }

    private static void systemActivity(Activity a, String name, String action) {
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        ComponentName component = new ComponentName("com.android.camera", "com.android.camera." + name);
        // Adding only if absent keeps the two calls for the same package from duplicating a
        // component.
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The capture filter takes no data type, while crop is matched on image data; a malformed
        // MIME type is a setup error and is rethrown unchecked.
        if (!action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            try {
                filter.addDataType("image/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalStateException(e);
            }
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    /** A real JPEG file, as the camera or the crop app writes it. */
    private static void writeImage(File file, int w, int h) throws Exception {
        // The output path's folders may not exist yet; ImageIO.write returns false when no JPEG
        // writer is found, which fails the test.
        file.getParentFile().mkdirs();
        // An RGB image without alpha is used because the JPEG writer cannot encode an alpha
        // channel.
        assertTrue(ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file));
    }

    private static Dialog successDialog() {
        // Finds the registration success dialog by its 完善资料 button among the dialogs shown; null
        // when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_perfect_msg) != null) {
                return d;
            }
        }
        return null;
    }

    /** A six-digit code other than {@code code}. */
    private static String wrong(String code) {
        assertNotNull(code);
        // Example: 123456 gives 000000, and 000000 gives 111111.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static void waitForToast(String msg) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the same text would already
        // satisfy the wait.
        AppHost.waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setText replaces the whole content, so typing into a field again overwrites the earlier
     * value.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
