package com.velvabex.humanid.auth;

import static com.velvabex.humanid.auth.SignUpFlowTest.await;
import static com.velvabex.humanid.auth.SignUpFlowTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.blockchain.view.BlockchainFragment;
import com.velvabex.faceid.screen.FaceIdController;
import com.velvabex.gdpr.view.GdprFragment;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.entercode.PromoController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The auth activity's error handler (ActivityNavigator) routes 327, 424, 404 and 236. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ErrorRoutingTest {

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    @Test
    public void errorCodesOpenKeyPrivacyFaceIdScreensAndTheDeletedUserDialog() {
        TestSupport.server();
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        await("intro", () -> top(a) instanceof PromoController);

        a.mErrorHandler.handleError(327);
        await("key screen", () -> top(a) instanceof BlockchainFragment);
        a.mErrorHandler.handleError(424);
        await("privacy page", () -> top(a) instanceof GdprFragment);
        a.mErrorHandler.handleError(404);
        await("face id screen", () -> top(a) instanceof FaceIdController);

        a.mErrorHandler.handleError(236);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.deleted_user_error_dialog_message),
                ((TextView) dialog.findViewById(R.id.dialog_confirmation_description)).getText().toString());
    }
}
