package com.velvabex.phonebook.presentation.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import com.velvabex.TestSupport;
import com.velvabex.base.App;
import com.velvabex.base.domain.db.ProfileDatabase;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.transfer.data.api.ProfileApi;
import com.velvabex.humanid.transfer.data.dto.FriendResponse;
import com.velvabex.phonebook.domain.db.ContactDatabase;
import com.velvabex.phonebook.domain.entity.ContactDb;
import com.velvabex.phonebook.domain.prefs.ContactPreferences;
import com.velvabex.stubserver.StubServer;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phonebook sync service. */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static String friendPhone;
    private final StubServer server = TestSupport.server();
    private final App app = TestSupport.app();

    /** The device's phonebook: one contact (id 7, "Gina Hall") with the phone number in {@link #friendPhone}. */
    public static final class FakeContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String path = uri.getPath();
            if (path.startsWith("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP});
                c.addRow(new Object[]{7L, "Gina Hall", null, 1000L});
                return c;
            }
            if (path.startsWith("/data/phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("7".equals(args[0])) c.addRow(new Object[]{friendPhone});
                return c;
            }
            return new MatrixCursor(new String[]{ContactsContract.DeletedContacts.CONTACT_ID, ContactsContract.DeletedContacts.CONTACT_DELETED_TIMESTAMP});
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(FakeContacts.class).create(info);
    }

    @After
    public void tearDown() {
        App.Companion.setInitialized(false);
        ProfileDatabase.clearInstance();
        ContactDatabase.Companion.destroyInstance();
    }

    private String[] newUser(String nick) {
        int n = SEQ.incrementAndGet();
        String phone = "+4915" + String.format("%09d", (System.nanoTime() / 1000 + n) % 1000000000L);
        String[] user = server.createUser(phone, nick + (System.currentTimeMillis() % 1000000) + n, 0);
        return new String[]{user[0], user[1], phone};
    }

    @Test
    public void syncUploadsTheDevicePhonebookAndMarksRowsSynced() throws Exception {
        String[] me = newUser("syncer");
        String[] friend = newUser("gina");
        friendPhone = friend[2];
        PreferenceUtils prefs = app.getAppComponent().getPreferenceUtils();
        prefs.setSessionId(me[1]);
        prefs.setUser(new User(me[0]));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        ContactJobService service = Robolectric.buildService(ContactJobService.class).create().get();
        service.onHandleWork(new Intent());

        List<ContactDb> rows = ContactDatabase.Companion.getInstance(app).contactDao().getAll();
        assertEquals(1, rows.size());
        assertEquals(7, rows.get(0).getContactId());
        assertEquals(1, rows.get(0).getSync());
        assertEquals(1, new ContactPreferences(app).getPhonebookVersion());
        List<FriendResponse> friends = app.getAppComponent().getRetrofit().create(ProfileApi.class)
                .getFriends("", 30, 1).blockingFirst().getBody().getFriends();
        assertEquals(1, friends.size());
        assertEquals(friend[0], friends.get(0).getUserId());
    }

    @Test
    public void refusedUploadLeavesRowsUnsynced() {
        friendPhone = "+4915199999999";
        app.getAppComponent().getPreferenceUtils().setSessionId("no-such-session");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        ContactJobService service = Robolectric.buildService(ContactJobService.class).create().get();
        service.onHandleWork(new Intent());

        List<ContactDb> rows = ContactDatabase.Companion.getInstance(app).contactDao().getAll();
        assertEquals(1, rows.size());
        assertEquals(0, rows.get(0).getSync());
        assertEquals(0, new ContactPreferences(app).getPhonebookVersion());
    }
}
