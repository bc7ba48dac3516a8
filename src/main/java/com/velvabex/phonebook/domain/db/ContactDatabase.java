package com.velvabex.phonebook.domain.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class ContactDatabase extends RoomDatabase {
    public abstract ContactDao contactDao();

    public static final ContactDatabase.Companion Companion = new ContactDatabase.Companion((DefaultConstructorMarker)null);

    public static final class Companion {

        public final ContactDatabase getInstance(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            synchronized (Reflection.getOrCreateKotlinClass(ContactDatabase.class)) {
                RoomDatabase raw = Room.databaseBuilder(context.getApplicationContext(), ContactDatabase.class, "phonebook-db")
                    .allowMainThreadQueries()
                    .build();
                Intrinsics.checkExpressionValueIsNotNull(raw, "Room.databaseBuilder<Con…inThreadQueries().build()");
                return (ContactDatabase)raw;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
