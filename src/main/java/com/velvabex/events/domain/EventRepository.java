/*
 * Serves event lists and single events, using the API first and a local database as cache and
 * fallback. The list path writes each fetched page to the DAO, keeps only whitelisted event types,
 * and on any error reads cached events since the same timestamp instead. The single-event path
 * checks the DAO first and calls the v3 API only on a miss, storing the result so a later lookup
 * finds it locally. Two mappers convert between API models, Event and database rows.
 */
package com.velvabex.events.domain;

import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.DateFormatter;
import com.velvabex.events.data.api.EventApi;
import com.velvabex.events.data.entity.Event;
import com.velvabex.events.data.entity.EventV3;
import com.velvabex.events.data.entity.EventsResponse;
import com.velvabex.events.domain.db.EventDao;
import com.velvabex.events.domain.mapper.EventDbMapper;
import com.velvabex.events.domain.mapper.EventEntityMapper;
import com.velvabex.events.domain.model.EventDb;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class EventRepository {

    private final EventApi eventApi;
    private final EventDao eventDao;
    private final ErrorHandler errorHandler;
    private final EventDbMapper eventMapper;
    private final EventEntityMapper eventListMapper;


    /**
     * Each argument is null-checked and throws if missing; the two mappers are created here rather
     * than injected.
     */
    public EventRepository(EventApi mEventApi, EventDao eventDao, ErrorHandler mErrorHandler) {
        Intrinsics.checkParameterIsNotNull(mEventApi, "mEventApi");
        Intrinsics.checkParameterIsNotNull(eventDao, "eventDao");
        Intrinsics.checkParameterIsNotNull(mErrorHandler, "mErrorHandler");
        this.eventApi = mEventApi;
        this.eventDao = eventDao;
        this.errorHandler = mErrorHandler;
        this.eventMapper = new EventDbMapper();
        this.eventListMapper = new EventEntityMapper();
    }

    /**
     * timestamp is epoch milliseconds; it is sent as an RFC 3339 string and also bounds the
     * database fallback query.
     */
    public final Observable<List<Event>> getEvents(long timestamp) {
        // 15 is the default page size of the events endpoint
        Observable eventsCall = this.eventApi.getEvents(15,
                DateFormatter.instance.formatRfc3339(new Date(timestamp))).doOnNext((Consumer) new Consumer<ApiResponse<EventsResponse>>() {
            @Override
            public final void accept(ApiResponse<EventsResponse> response) {
                // The raw page is written to the database as a side effect before the body is
                // unwrapped and filtered. A page therefore reaches the cache whether or not
                // filtering keeps its events.
                eventDao.insertAll(eventMapper.mapList((List) (response.getBody() != null ? ((EventsResponse) response.getBody()).getEvents() : (List) null)));
            }
        });
        return RxErrorHandlingKt.unwrapResultBody(eventsCall, this.errorHandler).flatMap((Function) new Function() {

            @Override
            public Object apply(Object o) {
                return mapResponse((EventsResponse) o);
            }

            public final Observable mapResponse(EventsResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // A response whose events list is null makes filterEvents throw on iteration, and
                // that error reaches the database fallback below like any other failure.
                List events = EventRepository.this.filterEvents(it.getEvents());
                return Observable.just(events);
            }
        }).subscribeOn(Schedulers.io()).onErrorReturn((Function) new Function<Throwable, List<? extends Event>>() {


            @Override
            public final List<Event> apply(Throwable it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Any upstream failure is swallowed here: network errors, unwrap errors, a
                // throwing insert or a throwing filter. The stream then emits the cached events
                // created since timestamp, filtered by the same whitelist, and completes normally.
                List eventsSince = EventRepository.this.eventDao.getEventsSince(new Date(timestamp));
                return EventRepository.this.filterEvents(EventRepository.this.eventMapper.reverseMapList(eventsSince));
            }
        });
    }

    public final Observable<Event> getEventById(String eventId) {
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        // defer postpones the database lookup until subscription, so each subscriber gets a fresh
        // read. No scheduler is set, so the query runs on the subscribing thread.
        Observable event = Observable.defer((Callable) (new Callable() {
            @Override
            public Object call() {
                return mapEventDb(loadEventDb());
            }

            public final EventDb loadEventDb() {
                return EventRepository.this.eventDao.getEventById(eventId);
            }

            public final Observable mapEventDb(EventDb eventDb) {


                // A cache miss falls through to the API, which also stores the fetched event for
                // the next lookup.
                if (!(eventDb != null)) {
                    return EventRepository.this.getEventFromApi(eventId, EventRepository.this.errorHandler);
                }
                Event mappedEvent = EventRepository.this.eventMapper.reverseMap(eventDb);
                return Observable.just(mappedEvent);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(event, "Observable.fromCallable \u2026er)\n          }\n        }");
        return event;
    }

    private final Observable<Event> getEventFromApi(String eventId, ErrorHandler errorHandler) {
        // The v3 response is unwrapped by the shared error handler before mapping, so failures
        // arrive as errors rather than empty events.
        Observable result = RxErrorHandlingKt.unwrapResponseBody(eventApi.getEventById(eventId), errorHandler).flatMap((Function) (new Function() {
            @Override
            public Object apply(Object o) {
                return toEventObservable((EventV3) o);
            }

            public final Observable toEventObservable(EventV3 it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Event event = EventRepository.this.eventListMapper.map(it);
                // The event is inserted before it is emitted, so the database already holds it
                // when subscribers receive it.
                EventRepository.this.eventDao.insert(EventRepository.this.eventMapper.map(event));
                return Observable.just(event);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(result, "mEventApi.getEventbyId(u\u2026ble.just(event)\n        }");
        return result;
    }

    /**
     * Keeps the input order and drops any event whose type is outside the fixed set of 21 values.
     * For example, types [0, 2, 57] become [0, 57]. An empty list gives an empty list; a null list
     * throws.
     */
    private final List<Event> filterEvents(List<Event> list) {
        Iterable events = (Iterable) list;
        Collection filtered = (Collection) (new ArrayList());
        Iterator iterator = events.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((Event) element).getEventType() == 26 || ((Event) element).getEventType() == 1 ||
                    ((Event) element).getEventType() == 0 || ((Event) element).getEventType() == 5 ||
                    ((Event) element).getEventType() == 11 || ((Event) element).getEventType() == 12 ||
                    ((Event) element).getEventType() == 13 || ((Event) element).getEventType() == 8 ||
                    ((Event) element).getEventType() == 50 || ((Event) element).getEventType() == 14 ||
                    ((Event) element).getEventType() == 7 || ((Event) element).getEventType() == 38 ||
                    ((Event) element).getEventType() == 39 || ((Event) element).getEventType() == 15 ||
                    ((Event) element).getEventType() == 21 || ((Event) element).getEventType() == 36 ||
                    ((Event) element).getEventType() == 37 ||
                    (((Event) element).getEventType() == 57 ||
                            ((Event) element).getEventType() == 58 ||
                            ((Event) element).getEventType() == 59 ||
                            ((Event) element).getEventType() == 60)) {
                filtered.add(element);
            }
        }

        return (List) filtered;
    }
}
