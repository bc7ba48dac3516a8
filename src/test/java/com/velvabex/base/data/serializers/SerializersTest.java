package com.velvabex.base.data.serializers;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.velvabex.base.data.user.Badge;
import com.velvabex.base.data.user.ClaimStatus;
import com.velvabex.base.data.user.Gender;
import com.velvabex.base.data.user.OnlineStatus;
import com.velvabex.base.data.user.ProfileType;
import org.junit.Test;

public class SerializersTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ProfileType.class, new AccountTypeSerializer())
            .registerTypeAdapter(Badge.class, new BadgeTypeSerializer())
            .registerTypeAdapter(ClaimStatus.class, new ClaimStatusSerializer())
            .registerTypeAdapter(Gender.class, new GenderSerializer())
            .registerTypeAdapter(OnlineStatus.class, new PresenceSerializer())
            .create();

    @Test
    public void enumsRoundTrip() {
        for (ProfileType t : new ProfileType[]{ProfileType.REGULAR, ProfileType.SYSTEM, ProfileType.MERCHANT}) {
            assertEquals(t, gson.fromJson(gson.toJson(t), ProfileType.class));
        }
        for (Badge b : Badge.values()) {
            assertEquals(b, gson.fromJson(gson.toJson(b), Badge.class));
        }
        for (ClaimStatus c : ClaimStatus.values()) {
            assertEquals(c, gson.fromJson(gson.toJson(c), ClaimStatus.class));
        }
        for (Gender g : Gender.values()) {
            assertEquals(g, gson.fromJson(gson.toJson(g), Gender.class));
        }
        for (OnlineStatus s : OnlineStatus.values()) {
            assertEquals(s, gson.fromJson(gson.toJson(s), OnlineStatus.class));
        }
        assertEquals("\"newgolden\"", gson.toJson(Badge.NEW_GOLDEN));
        assertEquals("2", gson.toJson(Gender.FEMALE));
    }

    @Test
    public void unknownValuesFallBack() {
        assertEquals(ProfileType.REGULAR, gson.fromJson("0", ProfileType.class));
        assertEquals(ClaimStatus.NO_CLAIM, gson.fromJson("9", ClaimStatus.class));
        assertEquals(Gender.UNSET, gson.fromJson("7", Gender.class));
        assertEquals(OnlineStatus.OFFLINE, gson.fromJson("5", OnlineStatus.class));
    }

    @Test(expected = JsonParseException.class)
    public void unknownBadgeIsRefused() {
        gson.fromJson("\"silver\"", Badge.class);
    }
}
