/*
 * Base for two-way converters between a source type and a target type: subclasses supply the
 * single-item map and reverseMap, and the final list helpers apply them element by element.
 */
package com.velvabex.base.domain.mapper.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract public class Mapper<From, To> {

    @NotNull
    abstract public To map(From from);

    @NotNull
    abstract public From reverseMap(To to);

    /**
     * Maps each element in iteration order into a new list sized to the source. A null source
     * gives Kotlin's empty list, which cannot be modified, unlike the ArrayList returned
     * otherwise.
     */
    @NotNull
    public final List<To> mapList(@Nullable List<? extends From> source) {
        if (source != null) {
            List<To> retval = new ArrayList(source.size());
            Iterator iterator = source.iterator();

            while (iterator.hasNext()) {
                From s = (From) iterator.next();
                retval.add(this.map(s));
            }

            return retval;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Mirror of mapList through reverseMap, with the same ordering and null-source rules.
     */
    @NotNull
    public final List<From> reverseMapList(@Nullable List<? extends To> source) {
        if (source != null) {
            List<From> retval = new ArrayList(source.size());
            Iterator iterator = source.iterator();

            while (iterator.hasNext()) {
                To s = (To) iterator.next();
                retval.add(this.reverseMap(s));
            }

            return retval;
        } else {
            return CollectionsKt.emptyList();
        }
    }
}
