/*
 * Describes one full-width Epoxy row for a recent profile, shown in a RecentProfileView that is
 * built in code rather than inflated. The setters store a Profile and a ProfileClickListener on
 * the model. bind copies them onto the view's public fields, and handlePostBind then calls
 * bindProfile so the view renders from those fields. equals and hashCode compare the profile by
 * value and the listeners only by whether they are present, and these are what Epoxy's diffing and
 * its change checks see.
 */
package com.velvabex.humanid.transfer.presentation.rows;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.controllers.ProfileClickListener;

import java.util.BitSet;

public class RecentProfileItemModel extends EpoxyModel<RecentProfileView> implements GeneratedModel<RecentProfileView> {

    /**
     * Bit 0 is set once a profile has been assigned and bit 1 once a click listener has.
     */
    private final BitSet assignedFlags = new BitSet(2);
    private OnModelBoundListener<RecentProfileItemModel, RecentProfileView> onModelBoundListener$pay_googlePlayRelease;
    private OnModelUnboundListener<RecentProfileItemModel, RecentProfileView> onModelUnboundListener$pay_googlePlayRelease;
    private Profile profile;
    private ProfileClickListener clickListener;

    public RecentProfileItemModel() {
        this.profile = null;
        this.clickListener = null;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's state at the moment it is added, so
        // validateStateHasNotChangedSinceAdded can later detect a setter call made after adding.
        addWithDebugValidation(controller);
    }

    @Override
    protected int getDefaultLayout() {
        // No layout resource exists for this row because buildView creates the view, so any path
        // that asks for a layout fails here.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    protected RecentProfileView buildView(ViewGroup parent) {
        RecentProfileView recentProfileView = new RecentProfileView(parent.getContext());
        // Wrap-content size in both directions, with margin params so margins can be set on the
        // row.
        recentProfileView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return recentProfileView;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, RecentProfileView recentProfileView, int position) {
        // With Epoxy's debug validation on, this throws if a setter ran between adding the model
        // and binding it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void bind(RecentProfileView recentProfileView) {
        super.bind(recentProfileView);
        // Only field assignment happens here; the view draws from these fields later, when
        // handlePostBind calls bindProfile.
        recentProfileView.profile = this.profile;
        recentProfileView.clickListener = this.clickListener;
    }

    @Override
    public void bind(RecentProfileView recentProfileView, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof RecentProfileItemModel)) {
            bind(recentProfileView);
            return;
        }
        RecentProfileItemModel that = (RecentProfileItemModel) previousModel;
        super.bind(recentProfileView);
        // Null-safe value comparison where two nulls count as equal, so a change from a profile to
        // null or from null to a profile is copied, while an equal profile is left as is.
        if ((this.profile != null ? !this.profile.equals(that.profile) : that.profile != null)) {
            recentProfileView.profile = this.profile;
        }
        // The listener is compared by presence only, matching equals, so one non-null listener
        // taking the place of another is not copied here.
        if ((this.clickListener == null) != (that.clickListener == null)) {
            recentProfileView.clickListener = this.clickListener;
        }
    }

    @Override
    public void handlePostBind(RecentProfileView recentProfileView, int position) {
        // The bound callback runs before the post-bind check and before the view renders its
        // profile.
        if (this.onModelBoundListener$pay_googlePlayRelease != null) {
            this.onModelBoundListener$pay_googlePlayRelease.onModelBound(this, recentProfileView, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Renders from the profile and listener fields written during bind, so it has to come
        // after them.
        recentProfileView.bindProfile();
    }

    @Override
    public void unbind(RecentProfileView recentProfileView) {
        super.unbind(recentProfileView);
        if (this.onModelUnboundListener$pay_googlePlayRelease != null) {
            this.onModelUnboundListener$pay_googlePlayRelease.onModelUnbound(this, recentProfileView);
        }
        // Clears the listener so a recycled view holds no callback from this model; the profile
        // field is left in place.
        recentProfileView.clickListener = null;
    }

    public RecentProfileItemModel setProfile(Profile profile) {
        // Each setter calls onMutation before writing, which lets Epoxy report a change to a model
        // that is already added.
        this.assignedFlags.set(0);
        this.onMutation();
        this.profile = profile;
        return this;
    }

    public RecentProfileItemModel setClickListener(ProfileClickListener clickListener) {
        this.assignedFlags.set(1);
        this.onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public RecentProfileItemModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public RecentProfileItemModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public RecentProfileItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    protected int getViewType() {
        // Overrides the default, which derives the type from the layout and would reach
        // getDefaultLayout, which throws.
        return 0;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so in a grid this row fills the whole width.
        return totalSpanCount;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RecentProfileItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        RecentProfileItemModel that = (RecentProfileItemModel) o;
        // The listeners count as equal when both are set or both are absent; which objects they
        // are is not compared.
        if ((this.onModelBoundListener$pay_googlePlayRelease == null) != (that.onModelBoundListener$pay_googlePlayRelease == null)) {
            return false;
        }
        if ((this.onModelUnboundListener$pay_googlePlayRelease == null) != (that.onModelUnboundListener$pay_googlePlayRelease == null)) {
            return false;
        }
        if ((this.profile != null ? !this.profile.equals(that.profile) : that.profile != null)) {
            return false;
        }
        if ((this.clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result = 31 * result + term, with 1 or 0 standing for each
        // listener's presence. For example, with a super hash of 2, no bound or unbound listener,
        // no profile and a click listener set, the steps are 62, 1922, 59582, then 1847042 + 1 =
        // 1847043.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener$pay_googlePlayRelease != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener$pay_googlePlayRelease != null ? 1 : 0);
        result = 31 * result + (this.profile != null ? this.profile.hashCode() : 0);
        result = 31 * result + (this.clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RecentProfileItemModel_{" +
                "profile_Profile=" + profile +
                ", clickListener_OnProfileClickListener=" + clickListener +
                "}" + super.toString();
    }
}
