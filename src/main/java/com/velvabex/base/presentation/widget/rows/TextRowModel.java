package com.velvabex.base.presentation.widget.rows;

/**
 * The text row ("nothing here yet") under the model name the contact lists use: see {@link NoDataRow}.
 */
public class TextRowModel extends NoDataRow {

    public TextRowModel setId(CharSequence id) {
        id(id);
        return this;
    }
}
