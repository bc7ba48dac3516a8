/*
 * Narrow builder view of NoDataRow that exposes only id, returned for chaining.
 */
package com.velvabex.base.presentation.widget.rows;

public interface NoDataRowBuilder {

    NoDataRowBuilder id(CharSequence key);

}
