/*
 * Stateless RxJava predicate, shared through a single instance, that passes a GDPR response only
 * when its states array is non-null; GdprManager.refresh uses it to drop empty responses.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.response.GdprUserState;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Lets through only GDPR responses that carry states
 */
final class HasStates<T> implements Predicate<GdprUserState> {
   public static final HasStates INSTANCE;

   @Override
   public final boolean test(@NotNull GdprUserState it) {
      // A null response throws here instead of returning false.
      Intrinsics.checkParameterIsNotNull(it, "it");
      boolean hasStates;
      if (it.getStates() != null) {
         hasStates = true;
      } else {
         hasStates = false;
      }

      return hasStates;
   }

   static {
      HasStates instance = new HasStates();
      INSTANCE = instance;
   }
}
