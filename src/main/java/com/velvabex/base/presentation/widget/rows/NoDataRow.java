package com.velvabex.base.presentation.widget.rows;

import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import com.airbnb.epoxy.aa;
import com.airbnb.epoxy.ab;
import com.airbnb.epoxy.l;
import com.airbnb.epoxy.q;
import com.airbnb.epoxy.s;
import com.airbnb.epoxy.t;

import java.util.BitSet;

public class NoDataRow extends q<NoDataRowView>
        implements
        t<NoDataRowView>,
        NoDataRowBuilder {

    private final BitSet assignedAttrs = new BitSet(0);

    @SuppressWarnings("WeakerAccess")
    private aa<NoDataRow, NoDataRowView> boundListener;

    @SuppressWarnings("WeakerAccess")
    private ab<NoDataRow, NoDataRowView> unboundListener;

    @Override
    public NoDataRowBuilder id(CharSequence key) {
        return c(key);
    }

    @Override
    public void a(l modelCollector) {
        super.a(modelCollector);
        b(modelCollector);
    }

    @Override
    protected int b() {
        throw new UnsupportedOperationException(
                "Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int a() {
        return 0;
    }

    protected NoDataRowView b(ViewGroup parent) {
        NoDataRowView v = buildView(parent);
        return v;
    }

    protected NoDataRowView buildView(ViewGroup parent) {
        NoDataRowView v = new NoDataRowView(parent.getContext());
        v.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT));
        return v;
    }

    @Override
    public NoDataRow b(long id) {
        super.b(id);
        return this;
    }

    @Override
    public NoDataRow b(Number... ids) {
        super.b(ids);
        return this;
    }

    @Override
    public NoDataRow c(CharSequence key) {
        super.c(key);
        return this;
    }

    @Override
    public int a(int width, int widthPadding, int position) {
        return width;
    }

    @Override
    public void a(s boundModel, NoDataRowView object, int position) {
        a("The model was changed between being added to the controller and being bound.", position);
    }

    public void b(NoDataRowView DEPRECATED_EPOXY_TO_BE_REMOVED) {
        super.b(DEPRECATED_EPOXY_TO_BE_REMOVED);
    }

    public void a(final NoDataRowView object, q previousModel) {
        if (!(previousModel instanceof NoDataRow)) {
            b(object);
            return;
        }
        NoDataRow that = (NoDataRow) previousModel;
        super.b(object);
    }

    public void a(NoDataRowView object, int position) {
        if (boundListener != null) {
            boundListener.a(this, object, position);
        }
        a("The model was changed during the bind call.", position);
    }

    public void a(NoDataRowView object) {
        super.a(object);
        if (unboundListener != null) {
            unboundListener.a(this, object);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NoDataRow)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        NoDataRow that = (NoDataRow) o;

        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NoDataRowModel_{"
                + "}"
                + super.toString();
    }

}
