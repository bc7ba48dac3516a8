/*
 * Retrofit interface for two event endpoints, both returning RxJava Observables: a paged v2 event
 * list and a single v3 event fetched by id.
 */
package com.velvabex.events.data.api;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.events.data.entity.EventV3;
import com.velvabex.events.data.entity.EventsResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EventApi {

    /**
     * The fixed finEventsOnly filter is always sent, and limit and timestamp are added as query
     * parameters.
     */
    @GET("api/v2.0/events?finEventsOnly=true")
    Observable<ApiResponse<EventsResponse>> getEvents(@Query("limit") int limit,
                                                 @Query("timestamp") String datetime);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not from the base
     * URL's path.
     */
    @GET("/api/v3.0/events/{eventId}")
    Observable<Response<EventV3>> getEventById(@Path("eventId") String eventId);
}
