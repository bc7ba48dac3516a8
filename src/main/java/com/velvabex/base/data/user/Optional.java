/*
 * Minimal holder that either contains one non-null value or is empty. Instances come from
 * COMPANION.empty() or COMPANION.of(value), which reach the private constructors through the
 * public marker-taking ones.
 */
package com.velvabex.base.data.user;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Optional<T> {
    public static final Companion COMPANION = new Companion(null);
    private T value;

    public Optional(Object value, DefaultConstructorMarker marker) {
        this((T) value);
    }

    public Optional(DefaultConstructorMarker marker) {
        this();
    }

    public final T get() {
        return this.value;
    }

    public final boolean isEmpty() {
        boolean empty;
        if (this.value == null) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    private Optional() {
        this.value = null;
    }

    /**
     * requireNonNull makes of(null) throw NullPointerException, so a non-empty instance never
     * holds null and isEmpty reports emptiness exactly.
     */
    private Optional(T value) {
        this.value = Objects.requireNonNull(value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final <T> Optional<T> empty() {
            // The cast selects the marker constructor, which leads to the empty private
            // constructor rather than the one that rejects null.
            return new Optional<>((DefaultConstructorMarker) null);
        }

        public final <T> Optional<T> of(T value) {
            return new Optional<>(value, null);
        }
    }
}
