package com.velvabex.base.presentation.widget.rows;

/**
 * The "no data" row under the model name the lists use.
 */
public class NoDataRowModel extends NoDataRow {

    public NoDataRowModel setIdKey(CharSequence key) {
        id(key);
        return this;
    }
}
