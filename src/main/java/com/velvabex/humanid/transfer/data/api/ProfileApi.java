package com.velvabex.humanid.transfer.data.api;

import com.velvabex.base.crypto.TransactionRequest;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.humanid.transfer.data.dto.FriendsListResponse;
import com.velvabex.humanid.transfer.data.dto.ProfilesResponse;
import com.velvabex.humanid.transfer.data.dto.SearchResponse;
import com.velvabex.humanid.transfer.data.entity.LocationPoint;

import io.reactivex.Observable;

import retrofit2.a.a_2;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.p;
import retrofit2.a.t;

public interface ProfileApi {

    @f(a = "api/v2.0/users/nearby")
    Observable<ApiResponse<ProfilesResponse>> getNearbyUsers(@t(a = "lat") double latitude,
                                                                 @t(a = "lon") double longitude,
                                                                 @t(a = "limit") int limit,
                                                                 @t(a = "offset") int offset);

    @o(a = "api/v2.0/users/nim")
    Observable<ApiResponse<Void>> postNim(@a_2 TransactionRequest transaction);

    @p(a = "api/v2.0/location")
    Observable<ApiResponse<Void>> updateLocation(@a_2 LocationPoint locationPoint);

    @f(a = "api/v2.0/phonebook/contacts")
    Observable<ApiResponse<FriendsListResponse>> getFriends(@t(a = "cursor") String cursor,
                                                    @t(a = "limit") int limit,
                                                    @t(a = "filter") int filterType);

    @f(a = "api/v2.0/users/search")
    Observable<ApiResponse<SearchResponse>> searchUsers(@t(a = "query") String query,
                                                            @t(a = "limit") int limit,
                                                            @t(a = "offset") int offset);

    static final class ProfileApiDefaults {
        /**
         * Returns friends list
         */
        @f(a = "api/v2.0/phonebook/contacts")
        public static Observable<ApiResponse<FriendsListResponse>> getFriends(ProfileApi api, String cursor, int limit, int filterType, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFriends");
            }
            int resolvedLimit;
            int resolvedFilterType;
            if ((mask & 2) != 0) {
                resolvedLimit = 30;
            } else {
                resolvedLimit = limit;
            }
            if ((mask & 4) != 0) {
                resolvedFilterType = 1;
            } else {
                resolvedFilterType = filterType;
            }
            return api.getFriends(cursor, resolvedLimit, resolvedFilterType);
        }
    }
}
