/*
 * Builds the transfer home screen as an Epoxy list with three sections: recent profiles in a
 * horizontal carousel, nearby profiles and contacts. Callers fill the three live lists returned by
 * the getters and set the access and loading flags. buildModels reads that state and decides per
 * section whether to show a header, rows or placeholder stubs. Header taps go to the TabListener:
 * the access button calls onTabSelected, and once access is granted the header itself calls
 * onTabChanged with that section's Tab.
 */
package com.velvabex.humanid.transfer.presentation.controllers;

import android.view.View;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.CarouselModelBuilder;
import com.airbnb.epoxy.CarouselModel_;
import com.airbnb.epoxy.EpoxyModel;
import com.velvabex.base.presentation.widget.BaseEpoxyController;
import com.velvabex.humanid.transfer.AppResources;
import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.Tab;
import com.velvabex.humanid.transfer.presentation.TabListener;
import com.velvabex.humanid.transfer.presentation.rows.HeaderSectionRowModel;
import com.velvabex.humanid.transfer.presentation.rows.ProfileRowModel;
import com.velvabex.humanid.transfer.presentation.rows.ProfileStubRowModel;
import com.velvabex.humanid.transfer.presentation.rows.RecentProfileItemModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TransferBoardController extends BaseEpoxyController {

    private boolean mHasNearbyAccess;
    private boolean mHasContactsAccess;
    /**
     * Returned directly by the getters, so callers change these lists in place, and the changes
     * appear only after the next model build.
     */
    private final List<Profile> mRecentProfiles = new ArrayList<>();
    private final List<Profile> mNearbyProfiles = new ArrayList<>();
    private final List<Profile> mContactsProfiles = new ArrayList<>();
    private final ProfileClickListener clickListener;
    /**
     * Both loading flags start true, so a fresh controller shows the recent header with an empty
     * carousel and the contacts header before any data arrives.
     */
    private boolean mIsRecentLoading = true;
    private final TabListener requestPermissionListener;
    private boolean mIsContactsLoading = true;

    public TransferBoardController(ProfileClickListener clickListener, TabListener requestPermissionListener) {
        this.clickListener = clickListener;
        this.requestPermissionListener = requestPermissionListener;
    }

    public final List<Profile> getMRecentProfiles() {
        return mRecentProfiles;
    }

    public final List<Profile> getMNearbyProfiles() {
        return mNearbyProfiles;
    }

    public final List<Profile> getMContactsProfiles() {
        return mContactsProfiles;
    }

    public final boolean getMHasNearbyAccess() {
        return mHasNearbyAccess;
    }

    public final void setMHasNearbyAccess(boolean hasNearbyAccess) {
        mHasNearbyAccess = hasNearbyAccess;
    }

    public final boolean getMHasContactsAccess() {
        return mHasContactsAccess;
    }

    public final void setMHasContactsAccess(boolean hasContactsAccess) {
        mHasContactsAccess = hasContactsAccess;
    }

    public final boolean getMIsRecentLoading() {
        return mIsRecentLoading;
    }

    public final void setMIsRecentLoading(boolean isRecentLoading) {
        mIsRecentLoading = isRecentLoading;
    }

    public final boolean getMIsContactsLoading() {
        return mIsContactsLoading;
    }

    public final void setMIsContactsLoading(boolean isContactsLoading) {
        mIsContactsLoading = isContactsLoading;
    }

    @Override
    protected void buildModels() {
        // The recent section is hidden only once loading is over and no recent profile exists.
        if (mIsRecentLoading || !mRecentProfiles.isEmpty()) {
            (new HeaderSectionRowModel()).setId(12345L).setTitle(AppResources.string.row_header_section_recent).setAccess(true).addTo(this);
            CarouselModel_ carousel = new CarouselModel_();
            CarouselModelBuilder carouselBuilder = (CarouselModelBuilder) carousel;
            carouselBuilder.id((CharSequence) "recentProfiles");
            // For a list, collectionSizeOrDefault returns its size, so the model list is sized
            // exactly to the recent profiles.
            List recentModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mRecentProfiles, 10));
            for (Profile profile : mRecentProfiles) {
                // Recent items are keyed R plus the user id, nearby rows N and contacts rows C, so
                // one user appearing in several sections does not produce clashing ids.
                RecentProfileItemModel recentModel = new RecentProfileItemModel().id((CharSequence) ("R" + profile.getUserId())).setProfile(profile).setClickListener(clickListener);
                recentModels.add((EpoxyModel) recentModel);
            }
            carouselBuilder.models(recentModels);
            // Zero padding on every side and zero spacing between carousel items.
            carouselBuilder.padding(new Carousel.Padding(0, 0, 0, 0, 0));
            carousel.addTo(this);
        }

        // The nearby header is always added. setAccess receives whether access is granted, and the
        // header's access click asks the listener to select Tab.NEARBY.
        HeaderSectionRowModel nearbyHeader = (new HeaderSectionRowModel()).setId(12346L).setTitle(AppResources.string.row_header_section_nearby).setAccess(mHasNearbyAccess).setAccessClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                requestPermissionListener.onTabSelected(Tab.NEARBY);
            }
        }));
        // Only with access does tapping the header itself switch to the nearby tab.
        if (mHasNearbyAccess) {
            nearbyHeader.setItemClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    requestPermissionListener.onTabChanged(Tab.NEARBY);
                }
            }));
        }
        nearbyHeader.addTo(this);
        // Without access, no nearby rows or stubs follow the header. With access and an empty
        // list, three stubs ns0 to ns2 are shown, because no nearby loading flag exists; they stay
        // until a nearby profile arrives.
        if (mHasNearbyAccess && !mNearbyProfiles.isEmpty()) {
            Iterator iterator = mNearbyProfiles.iterator();

            while (iterator.hasNext()) {
                Profile profile = (Profile) iterator.next();
                ProfileRowModel rowModel = (new ProfileRowModel()).setIdKey((CharSequence) ("N" + profile.getUserId())).setProfile(profile).setClickListener(clickListener);
                rowModel.addTo(this);
            }
        } else if (mHasNearbyAccess) {
            for (int index = 0; index < 3; ++index) {
                (new ProfileStubRowModel()).setIdKey((CharSequence) ("ns" + index)).addTo(this);
            }
        }

        // The contacts header appears while loading, when contacts exist, or when access is
        // missing, so the access prompt stays reachable. With access true, loading false and an
        // empty list, the whole section disappears.
        if (mIsContactsLoading || !mContactsProfiles.isEmpty() || !mHasContactsAccess) {
            HeaderSectionRowModel contactsHeader = (new HeaderSectionRowModel()).setId(12347L).setTitle(AppResources.string.row_header_section_contacts).setAccess(mHasContactsAccess).setAccessClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    requestPermissionListener.onTabSelected(Tab.CONTACTS);
                }
            }));
            if (mHasContactsAccess) {
                contactsHeader.setItemClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        requestPermissionListener.onTabChanged(Tab.CONTACTS);
                    }
                }));
            }
            contactsHeader.addTo(this);
        }

        // Stubs cs0 to cs2 show only with access while loading; without access only the header is
        // shown.
        if (mHasContactsAccess && !mContactsProfiles.isEmpty()) {
            Iterator iterator = mContactsProfiles.iterator();

            while (iterator.hasNext()) {
                Profile profile = (Profile) iterator.next();
                ProfileRowModel rowModel = (new ProfileRowModel()).setIdKey((CharSequence) ("C" + profile.getUserId())).setProfile(profile).setClickListener(clickListener);
                rowModel.addTo(this);
            }
        } else if (mHasContactsAccess && mIsContactsLoading) {
            for (int index = 0; index < 3; ++index) {
                (new ProfileStubRowModel()).setIdKey((CharSequence) ("cs" + index)).addTo(this);
            }
        }
    }
}
