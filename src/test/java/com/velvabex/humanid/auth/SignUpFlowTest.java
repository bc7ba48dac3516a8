package com.velvabex.humanid.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bigbangbutton.editcodeview.EditCodeView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.blockchain.view.BlockchainFragment;
import com.velvabex.gdpr.view.GdprFragment;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.entercode.CountryListScreen;
import com.velvabex.humanid.auth.presentation.entercode.EnterInfoController;
import com.velvabex.humanid.auth.presentation.entercode.PromoController;
import com.velvabex.humanid.auth.presentation.entercode.ReferralCodeController;
import com.velvabex.humanid.auth.presentation.entercode.SendPhoneController;
import com.velvabex.humanid.auth.presentation.entercode.SignUpFragment;
import com.velvabex.humanid.auth.presentation.entercode.SplashController;
import com.velvabex.stubserver.StubServer;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The sign-up screens of AuthActivity, from the splash to the key screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignUpFlowTest {

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    @Test
    public void splashShowsTheIntroWithTermsAndPrivacyLinksThenThePhoneScreen() {
        TestSupport.server();
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertTrue(top(a) instanceof SplashController);
        await("intro", () -> top(a) instanceof PromoController);

        TextView link = a.findViewById(R.id.view_promo_link);
        Spanned text = (Spanned) link.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(link);
        assertEquals(a.getString(R.string.terms_and_condition_link), nextStarted(a, Intent.ACTION_VIEW).getDataString());
        spans[1].onClick(link);
        assertEquals(a.getString(R.string.privacy_policy_link), nextStarted(a, Intent.ACTION_VIEW).getDataString());

        a.findViewById(R.id.view_promo_btn).performClick();
        await("phone screen", () -> top(a) instanceof SendPhoneController);
    }

    @Test
    public void phoneEntryGuessesTheCountryAndRequestsAnSms() {
        StubServer server = TestSupport.server();
        AuthActivity a = openPhoneScreen();
        assertEquals("+1", text(a, R.id.screen_send_phone_code_country));
        EditText phone = a.findViewById(R.id.screen_send_phone_edit);
        phone.setText("6465550701");
        assertEquals("646 555 0701", phone.getText().toString().trim());
        assertTrue(a.findViewById(R.id.screen_send_phone_next).isEnabled());

        a.findViewById(R.id.screen_send_phone_next).performClick();
        await("code screen", () -> top(a) instanceof SignUpFragment);
        assertNotNull(server.lastSmsCode("+16465550701"));
        String subtitle = text(a, R.id.screen_enter_code_subtitle);
        assertTrue(subtitle, subtitle.replaceAll("\\s+", " ").contains("+1 646 555 0701"));
    }

    @Test
    public void countryPickerFiltersBySearchAndSetsThePickedDialCode() {
        TestSupport.server();
        AuthActivity a = openPhoneScreen();
        await("guessed country", () -> "+1".equals(text(a, R.id.screen_send_phone_code_country)));
        a.findViewById(R.id.screen_send_phone_country_container).performClick();
        await("country list", () -> top(a) instanceof CountryListScreen);

        ((EditText) a.findViewById(R.id.screen_country_search)).setText("Germ");
        RecyclerView list = a.findViewById(R.id.screen_country_list);
        await("filtered list", () -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Germany", ((TextView) list.getChildAt(0).findViewById(R.id.country_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.container).performClick();

        await("back on the phone screen", () -> top(a) instanceof SendPhoneController);
        await("german dial code", () -> "+49".equals(text(a, R.id.screen_send_phone_code_country)));
        EditText phone = a.findViewById(R.id.screen_send_phone_edit);
        phone.setText("15123456789");
        assertTrue("an 11-digit German number is valid", a.findViewById(R.id.screen_send_phone_next).isEnabled());
    }

    @Test
    public void smsCodeOfANewUserStoresTheSessionAndOpensProfileEntryWithThePrivacyPage() {
        TestSupport.server();
        AuthActivity a = openPhoneScreen();
        enterCode(a, requestSms(a, "6465550702"));

        await("profile entry as root", () -> root(a) instanceof EnterInfoController);
        assertTrue(top(a) instanceof GdprFragment);
        PreferenceUtils prefs = a.getAuthComponent().getPreferenceUtils();
        assertNotNull(prefs.getSessionId());
        assertTrue(prefs.isLoggedIn());
        assertNotNull(TestSupport.app().getAppComponent().getUserRepository().getSavedUser().getUserId());
    }

    @Test
    public void profileEntryChecksTheNicknameUploadsThePhotoAndSavesTheUser() throws Exception {
        StubServer server = TestSupport.server();
        server.createUser("+16465550799", "at_taken10", 0);
        AuthActivity a = openProfileEntry("6465550703");
        EditText nickname = a.findViewById(R.id.screen_enter_info_edit_nickname);
        int black = a.getResources().getColor(R.color.black);
        int red = a.getResources().getColor(R.color.red);
        nickname.setText("at_taken10");
        await("taken nickname marked", () -> nickname.getCurrentTextColor() == red);

        EnterInfoController controller = (EnterInfoController) top(a);
        controller.onImagePicked(jpeg().getAbsolutePath());
        await("photo shown", () -> a.findViewById(R.id.screen_enter_info_photo).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.screen_enter_info_photo_required).getVisibility() == View.GONE);
        nickname.setText("at_alice10");
        await("free nickname accepted", () -> nickname.getCurrentTextColor() == black
                && a.findViewById(R.id.screen_enter_info_apply).isEnabled());
        controller.presenter.onBirthdateSelected("1990-05-17");
        controller.presenter.onGenderSelected(Gender.FEMALE);
        ((EditText) a.findViewById(R.id.screen_enter_info_edit_display_name)).setText("Alice Ten");

        a.findViewById(R.id.screen_enter_info_apply).performClick();
        await("key screen", () -> root(a) instanceof BlockchainFragment);
        String self = get("users/self", a.getAuthComponent().getPreferenceUtils().getSessionId());
        assertTrue(self, self.contains("\"nickName\":\"at_alice10\"") && self.contains("\"displayName\":\"Alice Ten\"")
                && self.contains("\"birthdate\":\"1990-05-17\"") && self.contains("\"avatarUrl\":\"http"));
    }

    @Test
    public void referralCodeIsCheckedShownAndSubmittedWithTheProfile() throws Exception {
        StubServer server = TestSupport.server();
        String[] referrer = server.createUser("+16465550798", "at_referrer11", 0);
        String refCode = get("ref_code", referrer[1]).replaceAll(".*\"code\":\"([^\"]+)\".*", "$1");
        AuthActivity a = openProfileEntry("6465550704");

        a.findViewById(R.id.screen_enter_referral_code_btn).performClick();
        await("referral screen", () -> top(a) instanceof ReferralCodeController);
        ((EditText) a.findViewById(R.id.screen_referral_code_edit_code)).setText("NOSUCH");
        a.findViewById(R.id.screen_referral_code_apply).performClick();
        await("bad code refused", () -> a.findViewById(R.id.screen_referral_code_error).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.screen_referral_code_invalid_referral_code), text(a, R.id.screen_referral_code_error));
        a.findViewById(R.id.screen_referral_code_skip).performClick();
        await("skipped", () -> top(a) instanceof EnterInfoController);
        assertEquals(View.VISIBLE, a.findViewById(R.id.screen_enter_referral_code_btn).getVisibility());

        a.findViewById(R.id.screen_enter_referral_code_btn).performClick();
        await("referral screen again", () -> top(a) instanceof ReferralCodeController);
        ((EditText) a.findViewById(R.id.screen_referral_code_edit_code)).setText(refCode);
        a.findViewById(R.id.screen_referral_code_apply).performClick();
        await("code accepted", () -> top(a) instanceof EnterInfoController);
        assertEquals(View.VISIBLE, a.findViewById(R.id.screen_enter_info_referral_code).getVisibility());
        assertTrue(text(a, R.id.screen_enter_info_referral_code).contains(refCode));

        EnterInfoController controller = (EnterInfoController) top(a);
        controller.onImagePicked(jpeg().getAbsolutePath());
        ((EditText) a.findViewById(R.id.screen_enter_info_edit_nickname)).setText("at_bob11");
        await("apply enabled", () -> a.findViewById(R.id.screen_enter_info_apply).isEnabled());
        a.findViewById(R.id.screen_enter_info_apply).performClick();
        await("key screen", () -> root(a) instanceof BlockchainFragment);
        await("referrer rewarded", () -> server.balance(referrer[0]) == 10);
    }

    // ---------------------------------------------------------------- helpers

    static Controller top(AuthActivity a) {
        List<RouterTransaction> stack = a.getRouter().getBackstack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller();
    }

    static Controller root(AuthActivity a) {
        List<RouterTransaction> stack = a.getRouter().getBackstack();
        return stack.isEmpty() ? null : stack.get(0).controller();
    }

    static void await(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for: " + what, TestSupport.waitUntil(condition));
    }

    static String text(AuthActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(AuthActivity a, String action) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** Starts the app's launcher activity and taps the intro's button, as a user without a session does. */
    static AuthActivity openPhoneScreen() {
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await("intro", () -> top(a) instanceof PromoController);
        a.findViewById(R.id.view_promo_btn).performClick();
        await("phone screen", () -> top(a) instanceof SendPhoneController);
        await("guessed country", () -> !text(a, R.id.screen_send_phone_code_country).isEmpty());
        return a;
    }

    /** Types a US number on the phone screen and sends it; returns the code the server sent. */
    static String requestSms(AuthActivity a, String usNumber) {
        await("US dial code", () -> "+1".equals(text(a, R.id.screen_send_phone_code_country)));
        ((EditText) a.findViewById(R.id.screen_send_phone_edit)).setText(usNumber);
        a.findViewById(R.id.screen_send_phone_next).performClick();
        await("code screen", () -> top(a) instanceof SignUpFragment);
        String code = TestSupport.server().lastSmsCode("+1" + usNumber);
        assertNotNull(code);
        return code;
    }

    static void enterCode(AuthActivity a, String code) {
        ((EditCodeView) a.findViewById(R.id.screen_enter_code_edit_code)).setCode(code);
    }

    /** Signs a new user up to the profile entry screen and closes the privacy page pushed over it. */
    static AuthActivity openProfileEntry(String usNumber) {
        AuthActivity a = openPhoneScreen();
        enterCode(a, requestSms(a, usNumber));
        await("privacy page over profile entry", () -> root(a) instanceof EnterInfoController && top(a) instanceof GdprFragment);
        a.getRouter().popCurrentController();
        await("profile entry", () -> top(a) instanceof EnterInfoController);
        return a;
    }

    static File jpeg() throws Exception {
        File img = File.createTempFile("photo", ".jpg");
        Files.write(img.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        img.deleteOnExit();
        return img;
    }

    /** A GET on the stand-in api with a session token; returns the raw body. */
    static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8090/api/v2.0/" + path).openConnection();
        c.setRequestProperty("Authorization", token);
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
