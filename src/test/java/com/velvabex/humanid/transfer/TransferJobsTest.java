package com.velvabex.humanid.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.internal.LifecycleHandler;
import com.velvabex.blockchain.view.BlockchainFragment;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.entity.ProfileEntity;
import com.velvabex.base.domain.entity.RecentEntity;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.bckeys.KeyListener;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.bckeys.api.BcKeysApi;
import com.velvabex.blockchain.BlockchainClient;
import com.velvabex.blockchainkit.securitybox.KeyType;
import com.velvabex.humanid.transfer.presentation.TransferActivity;
import com.velvabex.humanid.transfer.presentation.rows.HeaderSectionView;
import com.velvabex.humanid.transfer.presentation.view.ProfilesListScreen;
import com.velvabex.humanid.transfer.presentation.view.TransferScreen;
import com.velvabex.phonebook.data.api.PhonebookApi;
import com.velvabex.phonebook.data.model.NimContact;
import com.velvabex.phonebook.request.ContactEntityRequest;
import com.velvabex.stubserver.StubServer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The transfer board, the profile list with search, and sending nims. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final StubServer server = TestSupport.server();
    private final App app = TestSupport.app();

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
    }

    /** {userId, token, nickname, phone} of a new user on the stand-in server. */
    private String[] newUser(String nick, long balance) {
        int n = SEQ.incrementAndGet();
        String unique = nick + (System.currentTimeMillis() % 1000000) + n;
        String phone = "+4917" + String.format("%08d", (System.nanoTime() / 1000 + n) % 100000000L);
        String[] user = server.createUser(phone, unique, balance);
        return new String[]{user[0], user[1], unique, phone};
    }

    /** A new user signed in on this device, as after sign-up. */
    private String[] signIn(String nick, long balance) {
        String[] user = newUser(nick, balance);
        TestSupport.signIn(user);
        app.getAppComponent().getUserRepository().setLoggedIn();
        return user;
    }

    private TransferActivity open(Intent intent) {
        assertNotNull("TransferActivity must answer " + intent.getAction(), app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(TransferActivity.class, intent).setup().get();
    }

    private static List<View> all(View view) {
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (View v : all(view)) {
            if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The header row of a board section, by its title. */
    private static View header(View board, String title) {
        for (View row : all(board)) {
            if (row instanceof HeaderSectionView
                    && title.equals(((TextView) row.findViewById(R.id.row_header_section_title)).getText().toString())) return row;
        }
        return null;
    }

    /** The system's answer to a permission request that went through Conductor's lifecycle fragment. */
    private void answerPermission(TransferActivity activity, int requestCode, String permission, boolean granted) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(permission, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        if (granted) shadowOf(app).grantPermissions(permission);
        LifecycleHandler.install(activity).onRequestPermissionsResult(requestCode, new String[]{permission}, new int[]{granted ? 0 : -1});
    }

    /** Registers a blockchain key of the signed-in user on this device (the key screen's path). */
    private void registerKey(String userId) {
        BlockchainClient client = app.getAppComponent().getManager();
        if (!client.isInitialized()) client.initialize();
        NimKeyManager keys = new NimKeyManager(client, app.getAppComponent().getRetrofit().create(BcKeysApi.class), code -> { });
        final int[] done = new int[1];
        final Exception[] error = new Exception[1];
        keys.setListener(new KeyListener() {
            @Override public void onComplete() { done[0]++; }
            @Override public void onError(Exception e) { error[0] = e; }
        });
        keys.requestKeys(userId, false, KeyType.NIM);
        assertTrue(TestSupport.waitUntil(() -> done[0] > 0 || error[0] != null));
        assertNull(error[0]);
    }

    /** The daily limit (TaxTimer) as the server gives it for the signed-in user. */
    private void loadLimit(long expected) {
        app.getAppComponent().getSessionRepository().subscribe();
        assertTrue(TestSupport.waitUntil(() -> app.getAppComponent().getSessionRepository().getRemainingTime() == expected));
    }

    private static Controller top(TransferActivity activity) {
        int size = activity.getRouter().getBackstackSize();
        return size == 0 ? null : activity.getRouter().getBackstack().get(size - 1).controller();
    }

    private TransferActivity openAmountScreen(String[] receiver) {
        Intent intent = new Intent("com.velvabex.passport.transfer")
                .putExtra("userId", receiver[0]).putExtra("avatarUrl", "").putExtra("nickname", receiver[2]);
        TransferActivity activity = open(intent);
        TestSupport.waitUntil(() -> activity.findViewById(AppResources.ViewIds.screen_transfer_edit_amount) != null);
        return activity;
    }

    private void send(TransferActivity activity, String amount) {
        ((EditText) activity.findViewById(AppResources.ViewIds.screen_transfer_edit_amount)).setText(amount);
        activity.findViewById(AppResources.ViewIds.screen_transfer_button).performClick();
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")   // tall enough for every section to be laid out
    public void boardShowsRecentContactsAndNearbyUsers() throws Exception {
        String[] me = signIn("board", 50);
        String[] recent = newUser("recent", 1);
        String[] friend = newUser("friend", 2);
        String[] near = newUser("near", 3);
        server.setLocation(near[0], 11.11, 22.22);
        ProfileDatabase db = ProfileDatabase.Companion.getDatabase(app);
        db.getProfileDao().insert(new ProfileEntity(recent[0], recent[2], "", 0, null, 1, 1));
        db.getRecentDao().insert(new RecentEntity(recent[0], new Date()));
        NimContact contact = new NimContact("41", "Friend", "", Collections.singletonList(friend[3]), new Date());
        assertEquals(200, app.getAppComponent().getRetrofit().create(PhonebookApi.class)
                .postContacts(new ContactEntityRequest(0, Collections.singletonList(contact), null)).execute().code());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        TransferActivity activity = open(new Intent("com.velvabex.passport.transfer"));
        View board = activity.findViewById(AppResources.ViewIds.screen_transfer_recyclerview);
        assertTrue(TestSupport.waitUntil(() -> texts(board).contains(recent[2]) && texts(board).contains(friend[2])));

        header(board, "Nearby").findViewById(R.id.row_header_section_access).performClick();
        answerPermission(activity, 7, Manifest.permission.ACCESS_FINE_LOCATION, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(11.12);
        fix.setLongitude(22.21);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        assertTrue(TestSupport.waitUntil(() -> texts(board).contains(near[2])));
        List<String> shown = texts(board);
        assertTrue(shown.indexOf(near[2]) > shown.indexOf("Nearby") && shown.indexOf(near[2]) < shown.indexOf("Contacts"));
        assertTrue(shown.toString(), shown.lastIndexOf(friend[2]) > shown.indexOf("Contacts"));
    }

    @Test
    public void searchFromTheBoardListsMatchingUsersAndNothingForNoMatch() {
        signIn("seeker", 10);
        String[] target = newUser("zorblat", 4);
        TransferActivity activity = open(new Intent("com.velvabex.passport.transfer"));
        activity.findViewById(com.velvabex.base.R.id.toolbar_menu).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity) instanceof ProfilesListScreen));
        SearchView search = activity.findViewById(AppResources.ViewIds.screen_profiles_list_search);
        View list = activity.findViewById(AppResources.ViewIds.screen_profiles_list_recyclerview);

        search.setQuery(target[2], true);
        assertTrue(TestSupport.waitUntil(() -> texts(list).contains(target[2])));

        search.setQuery("qxqxnomatch" + target[2], true);
        assertTrue(TestSupport.waitUntil(() -> texts(list).equals(Collections.singletonList("Nothing here yet"))));
    }

    @Test
    public void sendingNimsMovesBalancesAndRemembersTheReceiver() {
        String[] me = signIn("sender", 100);
        String[] receiver = newUser("receiver", 5);
        registerKey(me[0]);
        long balance = server.balance(me[0]);
        loadLimit(balance);

        TransferActivity activity = openAmountScreen(receiver);
        NimProgressButton button = activity.findViewById(AppResources.ViewIds.screen_transfer_button);
        assertEquals("Send", button.getText().toString());
        assertEquals(Color.BLACK, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        send(activity, "30");
        assertTrue(TestSupport.waitUntil(() -> activity.findViewById(AppResources.ViewIds.screen_transfer_complete_amount) != null));

        assertEquals(balance - 30, server.balance(me[0]));
        assertEquals(35, server.balance(receiver[0]));
        assertTrue(((TextView) activity.findViewById(AppResources.ViewIds.screen_transfer_complete_desc)).getText().toString().contains(receiver[2]));
        assertTrue(((TextView) activity.findViewById(AppResources.ViewIds.screen_transfer_complete_amount)).getText().toString().contains("30"));
        assertEquals(balance - 30, app.getAppComponent().getSessionRepository().getRemainingTime());
        assertTrue(TestSupport.waitUntil(() -> !ProfileDatabase.Companion.getDatabase(app).getRecentDao().getRecentProfiles(5, 0).isEmpty()));
        assertEquals(receiver[0], ProfileDatabase.Companion.getDatabase(app).getRecentDao().getRecentProfiles(5, 0).get(0).getUserId());

        activity.findViewById(AppResources.ViewIds.screen_transfer_complete_send_more).performClick();
        assertTrue(TestSupport.waitUntil(() -> top(activity) instanceof TransferScreen));
    }

    @Test
    public void sendingIsRefusedAboveTheLimitAndWithoutAKey() {
        String[] me = signIn("limited", 40);
        String[] receiver = newUser("receiver", 0);
        loadLimit(40);
        TransferActivity activity = openAmountScreen(receiver);

        send(activity, "41");
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You can send at most 40 nims right now", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        send(activity, "-5");   // a negative amount is refused as well
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You can send at most 40 nims right now", ShadowToast.getTextOfLatestToast());

        send(activity, "10");   // within the limit, but this device holds no key for the user: the key screen opens instead
        assertTrue(TestSupport.waitUntil(() -> top(activity) instanceof BlockchainFragment));
        assertEquals(0, server.balance(receiver[0]));
    }
}
