package com.velvabex.humanid.invitefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.internal.LifecycleHandler;
import com.pchmn.materialchips.ChipsInput;
import org.robolectric.shadows.ShadowDialog;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.invitefriends.domain.api.ReferralApi;
import com.velvabex.humanid.invitefriends.presentation.contacts.InternalContactRowView;
import com.velvabex.humanid.invitefriends.presentation.invite2.InviteFriendsController;
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeController;
import com.velvabex.humanid.transfer.presentation.TransferActivity;
import com.velvabex.phonebook.domain.db.ContactDatabase;
import com.velvabex.phonebook.domain.entity.ContactDb;
import com.velvabex.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The referral-code screen and inviting contacts by SMS. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final StubServer server = TestSupport.server();
    private final App app = TestSupport.app();

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
        ContactDatabase.Companion.destroyInstance();
    }

    /** A new user signed in on this device; returns {userId, token}. */
    private String[] signIn(String nick) {
        int n = SEQ.incrementAndGet();
        String phone = "+4916" + String.format("%08d", (System.nanoTime() / 1000 + n) % 100000000L);
        String[] user = server.createUser(phone, nick + (System.currentTimeMillis() % 1000000) + n, 0);
        TestSupport.signIn(user);
        app.getAppComponent().getUserRepository().setLoggedIn();
        return user;
    }

    /** The referral-code screen pushed on the transfer activity's router, as the drawer and settings push it. */
    private TransferActivity openPromoCode() {
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class, new Intent("com.velvabex.passport.transfer")).setup().get();
        activity.getRouter().pushController(RouterTransaction.with(new PromoCodeController()));
        TestSupport.waitUntil(() -> top(activity) instanceof PromoCodeController && activity.findViewById(R.id.screen_invite_referral_code) != null);
        return activity;
    }

    private static Controller top(TransferActivity activity) {
        int size = activity.getRouter().getBackstackSize();
        return size == 0 ? null : activity.getRouter().getBackstack().get(size - 1).controller();
    }

    private static String text(TransferActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static View contactRow(View list, String name) {
        for (View v : all(list)) {
            if (v instanceof InternalContactRowView && all(v).stream().anyMatch(c -> c instanceof TextView && name.equals(((TextView) c).getText().toString()))) return v;
        }
        return null;
    }

    @Test
    public void referralScreenShowsTheCodeAndSharesIt() throws Exception {
        signIn("promo");
        String code = app.getAppComponent().getRetrofit().create(ReferralApi.class).fetchReferralCode().blockingFirst().getBody().getCode();
        TransferActivity activity = openPromoCode();
        assertTrue(TestSupport.waitUntil(() -> code.equals(text(activity, R.id.screen_invite_referral_code))));

        activity.findViewById(R.id.screen_invite_invite_code_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // the shared link, tapped, opens the app's start screen, which keeps the referral code for the sign-up
        String link = share.getStringExtra(Intent.EXTRA_TEXT).replaceAll("(?s).*(https://\\S+).*", "$1");
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(AuthActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        Robolectric.buildActivity(AuthActivity.class, open).setup();
        assertEquals(code, app.getAppComponent().getPreferenceUtils().getSavedNickname());
    }

    @Test
    public void invitingSelectedContactsOpensAnSmsToTheirNumbers() {
        signIn("inviter");
        ContactDatabase.Companion.getInstance(app).contactDao().insertAll(Arrays.asList(
                new ContactDb(501, "Alma Berg", "", Collections.singletonList("+4915100000501"), new Date(), 1),
                new ContactDb(502, "Carl Dunn", "", Arrays.asList("+4915100000502", "+4915100000503"), new Date(), 1),
                new ContactDb(503, "Eve Frost", "", Collections.singletonList("+4915100000504"), new Date(), 1)));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        TransferActivity activity = openPromoCode();
        assertTrue(TestSupport.waitUntil(() -> !text(activity, R.id.screen_invite_referral_code).isEmpty()));
        String code = text(activity, R.id.screen_invite_referral_code);

        activity.findViewById(R.id.screen_invite_invite_btn).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity) instanceof InviteFriendsController
                && activity.findViewById(R.id.screen_invite_friends_list) != null));
        View list = activity.findViewById(R.id.screen_invite_friends_list);
        assertTrue(TestSupport.waitUntil(() -> contactRow(list, "Carl Dunn") != null));
        contactRow(list, "Alma Berg").performClick();
        contactRow(list, "Carl Dunn").performClick();
        contactRow(list, "Eve Frost").performClick();
        ChipsInput chips = activity.findViewById(R.id.screen_invite_friends_search);
        assertEquals(3, chips.getSelectedChipList().size());
        chips.removeChip(chips.getSelectedChipList().get(2));   // removing Eve's chip deselects her
        assertEquals("Send invitation", text(activity, R.id.screen_invite_friends_action));

        activity.findViewById(R.id.screen_invite_friends_action).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+4915100000501;+4915100000502;+4915100000503", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").contains(code));
    }

    @Test
    public void deniedContactsAccessOffersTheSettings() {
        signIn("denied");
        TransferActivity activity = openPromoCode();
        activity.findViewById(R.id.screen_invite_invite_btn).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.READ_CONTACTS, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        LifecycleHandler.install(activity).onRequestPermissionsResult(8, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        assertTrue(top(activity) instanceof PromoCodeController);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
