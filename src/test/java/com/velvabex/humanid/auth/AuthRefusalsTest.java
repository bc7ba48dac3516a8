package com.velvabex.humanid.auth;

import static com.velvabex.humanid.auth.SignUpFlowTest.await;
import static com.velvabex.humanid.auth.SignUpFlowTest.enterCode;
import static com.velvabex.humanid.auth.SignUpFlowTest.openPhoneScreen;
import static com.velvabex.humanid.auth.SignUpFlowTest.requestSms;
import static com.velvabex.humanid.auth.SignUpFlowTest.text;
import static com.velvabex.humanid.auth.SignUpFlowTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.bigbangbutton.editcodeview.EditCodeView;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.entercode.SignUpFragment;
import com.velvabex.stubserver.StubServer;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** What the phone and SMS code screens (jobs 7 and 9) refuse. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AuthRefusalsTest {

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    @Test
    public void emptyIncompleteOrWrongSmsCodeIsRefused() {
        TestSupport.server();
        AuthActivity a = openPhoneScreen();
        String code = requestSms(a, "6465550711");
        PreferenceUtils prefs = a.getAuthComponent().getPreferenceUtils();
        EditCodeView codeView = a.findViewById(R.id.screen_enter_code_edit_code);
        View error = a.findViewById(R.id.screen_enter_code_error);
        String wrong = code.equals("0000") ? "1111" : "0000";

        String requests = serverRequestsDuring(() -> {
            enterCode(a, "");
            enterCode(a, code.substring(0, 2) + "ab");
            assertEquals("letters are stripped", code.substring(0, 2), codeView.getCode());
            assertEquals(View.GONE, error.getVisibility());
            enterCode(a, wrong);
            await("wrong code refused", () -> error.getVisibility() == View.VISIBLE);
        });
        assertEquals("only the complete code is sent: " + requests, 1, requests.split("POST /api/v2.0/auth/code", -1).length - 1);
        assertEquals(a.getString(R.string.error_wrong_sms_status), text(a, R.id.screen_enter_code_error));
        assertTrue(top(a) instanceof SignUpFragment);
        assertNull(prefs.getSessionId());
        assertFalse(prefs.isLoggedIn());
        enterCode(a, "1");
        assertEquals("typing again hides the error", View.GONE, error.getVisibility());
    }

    @Test
    public void tooShortOrTooLongPhoneNumberIsRefused() {
        StubServer server = TestSupport.server();
        AuthActivity a = openPhoneScreen();
        await("US dial code", () -> "+1".equals(text(a, R.id.screen_send_phone_code_country)));
        EditText phone = a.findViewById(R.id.screen_send_phone_edit);
        View next = a.findViewById(R.id.screen_send_phone_next);

        String requests = serverRequestsDuring(() -> {
            for (String bad : new String[]{"646555", "64655507123"}) {
                phone.setText(bad);
                assertFalse(bad + " must not be accepted", next.isEnabled());
                phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
            }
            phone.setText("6465550712");
            assertTrue(next.isEnabled());
            phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
            await("a valid number is sent from the keyboard", () -> top(a) instanceof SignUpFragment);
        });
        assertEquals("only the valid number is sent: " + requests, 1, requests.split("POST /api/v2.0/auth/sendsms", -1).length - 1);
        assertNull(server.lastSmsCode("+1646555"));
        assertNull(server.lastSmsCode("+164655507123"));
    }

    /** Runs the action and returns the request lines the stand-in server logged meanwhile. */
    private static String serverRequestsDuring(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                seen.write(b);
            }
        }, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return seen.toString();
    }
}
