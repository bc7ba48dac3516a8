/*
 * Dagger factory that builds an EventRepository from three providers.
 */
package com.velvabex.events.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.events.data.api.EventApi;
import com.velvabex.events.domain.db.EventDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventRepositoryFactory implements Factory<EventRepository> {
      private final Provider<EventApi> eventApiProvider;
      private final Provider<EventDao> mEventDaoProvider;
      private final Provider<ErrorHandler> mErrorHandlerProvider;

      /**
       * Each call reads every provider again and constructs a new repository; nothing is cached in
       * this class.
       */
      public EventRepository get() {
          return new EventRepository((EventApi)this.eventApiProvider.get(), (EventDao)this.mEventDaoProvider.get(), (ErrorHandler)this.mErrorHandlerProvider.get());
      }

      public EventRepositoryFactory(Provider<EventApi> eventApiProvider, Provider<EventDao> mEventDaoProvider, Provider<ErrorHandler> mErrorHandlerProvider) {
          super();
          this.eventApiProvider = eventApiProvider;
          this.mEventDaoProvider = mEventDaoProvider;
          this.mErrorHandlerProvider = mErrorHandlerProvider;
      }

      /**
       * Static entry point that wraps the constructor and returns it typed as a Factory.
       */
      public static Factory<EventRepository> create(Provider<EventApi> eventApiProvider, Provider<EventDao> mEventDaoProvider, Provider<ErrorHandler> mErrorHandlerProvider) {
         return (Factory)(new EventRepositoryFactory(eventApiProvider, mEventDaoProvider, mErrorHandlerProvider));
      }
}
