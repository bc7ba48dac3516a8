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

public class LoadingRow extends q<BaseCustomView>
        implements
        t<BaseCustomView> {

    private final BitSet assignedAttrs = new BitSet(1);

    private boolean visible;

    @SuppressWarnings("WeakerAccess")
    private aa<LoadingRow, BaseCustomView> boundListener;

    @SuppressWarnings("WeakerAccess")
    private ab<LoadingRow, BaseCustomView> unboundListener;

    @Override
    public void a(l modelCollector) {
        super.a(modelCollector);
        b(modelCollector);
    }

    @Override
    protected int b() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected int a() {
        return 0;
    }

    protected BaseCustomView b(ViewGroup parent) {
        BaseCustomView v = buildView(parent);
        return v;
    }

    protected BaseCustomView buildView(ViewGroup parent) {
        BaseCustomView v = new BaseCustomView(parent.getContext());
        v.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
        return v;
    }

    public LoadingRow visible(boolean visible) {
        assignedAttrs.set(0);
        h();
        this.visible = visible;
        return this;
    }

    public LoadingRow b(long id) {
        super.b(id);
        return this;
    }

    public LoadingRow b(Number... ids) {
        super.b(ids);
        return this;
    }

    public LoadingRow c(CharSequence key) {
        super.c(key);
        return this;
    }

    @Override
    public int a(int width, int widthPadding, int position) {
        return width;
    }

    @Override
    public void a(s boundModel, BaseCustomView object, int position) {
        a("The model was changed between being added to the controller and being bound.", position);
    }

    public void b(BaseCustomView DEPRECATED_EPOXY_TO_BE_REMOVED) {
        super.b(DEPRECATED_EPOXY_TO_BE_REMOVED);
        DEPRECATED_EPOXY_TO_BE_REMOVED.setLoading(visible);
    }

    public void a(final BaseCustomView object, q previousModel) {
        if (!(previousModel instanceof LoadingRow)) {
            b(object);
            return;
        }
        LoadingRow that = (LoadingRow) previousModel;
        super.b(object);
        if (visible != that.visible) {
            object.setLoading(visible);
        }
    }

    public void a(BaseCustomView object, int position) {
        if (boundListener != null) {
            boundListener.a(this, object, position);
        }
        a("The model was changed during the bind call.", position);
    }

    public void a(BaseCustomView object) {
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
        if (!(o instanceof LoadingRow)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        LoadingRow that = (LoadingRow) o;

        if ((boundListener == null) != (that.boundListener == null)) {
            return false;
        }
        if ((unboundListener == null) != (that.unboundListener == null)) {
            return false;
        }
        if (visible != that.visible) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (boundListener != null ? 1 : 0);
        result = 31 * result + (unboundListener != null ? 1 : 0);
        result = 31 * result + (visible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoadingRowModel_{"
                + "visible_Boolean=" + visible
                + "}"
                + super.toString();
    }

}
