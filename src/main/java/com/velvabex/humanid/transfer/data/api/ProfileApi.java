/*
 * Declares the Retrofit HTTP endpoints for nearby users, posting a transaction request, updating
 * the location, listing phonebook contacts and searching users. Each call returns an RxJava
 * Observable that wraps its payload in ApiResponse. Nearby users and search page by limit and
 * offset, while contacts page by a cursor string. A nested helper fills in default arguments for
 * getFriends and then calls the interface method.
 */
package com.velvabex.humanid.transfer.data.api;

import com.velvabex.base.crypto.TransactionRequest;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.humanid.transfer.data.dto.FriendsListResponse;
import com.velvabex.humanid.transfer.data.dto.ProfilesResponse;
import com.velvabex.humanid.transfer.data.dto.SearchResponse;
import com.velvabex.humanid.transfer.data.entity.LocationPoint;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ProfileApi {

    /**
     * Latitude and longitude go in as query parameters together with offset-based paging.
     */
    @GET("api/v2.0/users/nearby")
    Observable<ApiResponse<ProfilesResponse>> getNearbyUsers(@Query("lat") double latitude,
                                                                 @Query("lon") double longitude,
                                                                 @Query("limit") int limit,
                                                                 @Query("offset") int offset);

    @POST("api/v2.0/users/nim")
    Observable<ApiResponse<Void>> postNim(@Body TransactionRequest transaction);

    @PUT("api/v2.0/location")
    Observable<ApiResponse<Void>> updateLocation(@Body LocationPoint locationPoint);

    /**
     * Contacts use cursor paging: the cursor string is sent as is, with a page limit and an
     * integer filter type.
     */
    @GET("api/v2.0/phonebook/contacts")
    Observable<ApiResponse<FriendsListResponse>> getFriends(@Query("cursor") String cursor,
                                                    @Query("limit") int limit,
                                                    @Query("filter") int filterType);

    @GET("api/v2.0/users/search")
    Observable<ApiResponse<SearchResponse>> searchUsers(@Query("query") String query,
                                                            @Query("limit") int limit,
                                                            @Query("offset") int offset);

    /**
     * Applies default arguments for getFriends, choosing each defaulted argument with a bit in
     * mask.
     */
    static final class ProfileApiDefaults {
        /**
         * Returns friends list
         */
        @GET("api/v2.0/phonebook/contacts")
        public static Observable<ApiResponse<FriendsListResponse>> getFriends(ProfileApi api, String cursor, int limit, int filterType, int mask, Object marker) {
            // A non-null marker is rejected, so callers must pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFriends");
            }
            int resolvedLimit;
            int resolvedFilterType;
            // Bit 2 replaces limit with 30; for example, mask 6 gives limit 30 and filter type 1
            // whatever values were passed.
            if ((mask & 2) != 0) {
                resolvedLimit = 30;
            } else {
                resolvedLimit = limit;
            }
            // Bit 4 replaces filterType with 1, and cursor is always passed through unchanged.
            if ((mask & 4) != 0) {
                resolvedFilterType = 1;
            } else {
                resolvedFilterType = filterType;
            }
            return api.getFriends(cursor, resolvedLimit, resolvedFilterType);
        }
    }
}
