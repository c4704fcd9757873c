/*
 * Drives the profile and password screens under Robolectric against the test server, and checks
 * that edits made through the real widgets reach both the server's request log and the user record
 * UserInfoManger holds. Helpers walk view trees to find widgets by type or by shown text. They
 * also hand results back to started-for-result screens, so the activity receives the answer it
 * asked for. Each test first sets up a phone account through Accounts and only then builds the
 * screen.
 */
package com.obbedor.fun.business.mine.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obbedor.fun.R;
import com.obbedor.fun.bean.LoginBean;
import com.obbedor.fun.business.login.ui.ModifyPasswordActivity;
import com.obbedor.fun.business.mine.personal.ui.PersonalActivity;
import com.obbedor.fun.common.UserInfoManger;
import com.obbedor.fun.testing.Accounts;
import com.obbedor.fun.testing.TestServer;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Depth-first, pre-order walk: a parent is checked before its children, so matches come out in
     * layout order. The date test relies on that order when it takes the year, month and day
     * wheels as indices 0, 1 and 2. It returns the same list it was given, so callers pass a fresh
     * one.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    private static View withText(View root, String text) {
        for (TextView t : find(root, TextView.class, new ArrayList<>())) {
            // contentEquals lets styled CharSequence text match a plain String. The first match in
            // tree order wins, and no match fails the test with an AssertionError.
            if (text.contentEquals(t.getText())) {
                return t;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Hands the answer of the screen this activity started last back to it. */
    private static Intent answer(Activity from, int resultCode, Intent data) {
        // getNextStartedActivityForResult consumes the pending start. receiveResult then delivers
        // the result under that same intent, so the activity matches it to its own request code.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(asked, resultCode, data);
        return asked;
    }

    @Test
    public void profileEditWithAGalleryAvatarReachesTheServerAndTheStoredUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.phoneUser(Accounts.newPhone(), "abc123");
        // The avatar steps read a file from the cache directory, so the storage permissions are
        // granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();

        personal.name.setText("Nova");
        personal.introduction.setText("Plays puzzles at night");
        personal.sex.performClick();
        // The sex row opens a dialog, and choosing female there sets the row text. The stored user
        // later reports sex 2 for this choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_female).performClick();
        assertEquals(app.getString(R.string.sex_female), personal.sex.getText().toString());

        personal.birthday.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The wheels are set directly, and Confirm formats them with zero-padded month and day:
        // 1995, 3, 7 becomes 1995-03-07.
        wheels.get(0).setValue(1995);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(7);
        withText(picker.getWindow().getDecorView(), "Confirm").performClick();
        assertEquals("1995-03-07", personal.birthday_tv.getText().toString());

        // avatar: gallery -> crop screen -> upload
        File picture = new File(app.getCacheDir(), "gallery.png");
        // A non-square 300x200 PNG, written to the cache directory, serves as the picture picked
        // from the gallery.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        personal.personal_iv.performClick();
        // The dialog option clicked here starts a for-result screen, and answer then returns the
        // PNG's file URI to it.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_tv1).performClick();
        answer(personal, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // peek leaves the crop request pending, because answer consumes it only after the crop
        // screen has produced its result.
        Intent cropAsked = shadowOf(personal).peekNextStartedActivityForResult().intent;
        // The crop screen is built from the exact intent the profile started it with. Clicking its
        // check-mark item sets that screen's result, which the next steps relay to the profile.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropAsked).setup().get();
        withText(crop.getWindow().getDecorView(), "✓").performClick();
        ShadowActivity cropShadow = shadowOf(crop);
        answer(personal, cropShadow.getResultCode(), cropShadow.getResultIntent());
        // The upload runs asynchronously. Waiting until the stored avatar URL points under
        // /files/avatar/ makes sure the save below carries the new avatar.
        TestServer.waitFor(() -> UserInfoManger.get().getUserInfo().getAvatarUrl().contains("/files/avatar/"));

        personal.getXhActionBar().rightText.performClick();
        // The test waits for the activity to finish before it reads the stored user, so the
        // asserts run after the save.
        TestServer.waitFor(personal::isFinishing);
        LoginBean user = UserInfoManger.get().getUserInfo();
        assertEquals("Nova", user.getNickname());
        assertEquals(2, user.getSex());
        assertEquals("1995-03-07", user.getBirthday());
        assertEquals("Plays puzzles at night", user.getIntroduction());
        // the uploaded avatar is the square crop, re-encoded as JPEG
        try (InputStream in = new URL(user.getAvatarUrl()).openStream()) {
            // FF D8 is the JPEG start-of-image marker.
            byte[] head = in.readNBytes(2);
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
        }
        // Taking the last logged updatePersonalData entry selects the save just made, not any
        // earlier call.
        JsonObject sent = TestServer.log("game/user/updatePersonalData").get(TestServer.log("game/user/updatePersonalData").size() - 1)
                .getAsJsonObject().getAsJsonObject("body");
        assertEquals("Nova", sent.get("nickname").getAsString());
    }

    @Test
    public void logoutTurnsTheAccountBackIntoAGuest() throws Exception {
        Accounts.phoneUser(Accounts.newPhone(), "abc123");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals(View.VISIBLE, personal.mTv_login_out.getVisibility());
        personal.mTv_login_out.performClick();
        // The logout row opens a confirmation dialog, and its tv_login_out button performs the
        // logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_out).performClick();
        TestServer.waitFor(personal::isFinishing);
        // After logout a stored user still exists, now with user type 1.
        assertEquals(1, UserInfoManger.get().getUserInfo().getUserType());
        assertTrue(!UserInfoManger.get().isLogin());
    }

    @Test
    public void passwordChangeTakesTheNewPasswordOnTheServer() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.phoneUser(phone, "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class)
                .putExtra(ModifyPasswordActivity.MODIFY_TAG, 1);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        assertEquals(phone, modify.modifyPhoneTv.getText().toString());
        modify.passwordEditText.setText("newpw9");
        modify.againEditText.setText("newpw9");
        modify.findViewById(R.id.submit).performClick();
        TestServer.waitFor(modify::isFinishing);
        // Calling phoneUser again with the new password and getting the same phone back checks
        // that the server took the change.
        assertEquals(phone, Accounts.phoneUser(phone, "newpw9").getPhone());
    }
}
