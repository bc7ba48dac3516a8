/*
 * Produces the invite share for the signed-in user: each referral code from the referral code
 * repository becomes a Branch link description handed to the view's share sheet. The invite path,
 * app name and description are fixed at construction, with the path built from the user id, so
 * another user needs a new presenter. attachView subscribes to the code stream with work on the io
 * scheduler and delivery on the Android main thread. Every later code emitted triggers another
 * share sheet and another link display.
 */
package com.velvabex.humanid.invitefriends.presentation.invite;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.base.R;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.humanid.invitefriends.domain.ReferralCodeRepository;
import com.velvabex.humanid.invitefriends.presentation.contract.ShareContract;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareLinkPresenter extends BasePresenter<ShareContract.ShareView> implements ShareContract.SharePresenter {

  public static final Companion Companion = new Companion(null);
  private final String inviteLink;
  private final String appName;
  private final String shareDescription;
  private final AnalyticsTracker analytics;
  private final ReferralCodeRepository refCodeRepository;

  public ShareLinkPresenter(AnalyticsTracker analytics,
                            UserRepository mUserRepository,
                            ResourcesProvider mResourcesProvider,
                            ReferralCodeRepository refCodeRepo) {
    super();
    this.analytics = analytics;
    refCodeRepository = refCodeRepo;
    // The same path is used as the Branch canonical identifier and as the link's feature, so user
    // id 42 gives app-invite/42.
    inviteLink = "app-invite/" + mUserRepository.getUserId();
    appName = mResourcesProvider.getString(R.string.app_name);
    shareDescription = mResourcesProvider.getString(com.velvabex.base.R.string.share_link_description);
  }


  @Override
  public void attachView(ShareContract.ShareView view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.attachView(view);
    final CompositeDisposable disposable = this.getDisposables();
    final Observable<String> codeObservable = this.refCodeRepository.getReferralCodeSubject().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    Intrinsics.checkExpressionValueIsNotNull(codeObservable, "refCodeRepo.subscribeRef…dSchedulers.mainThread())");
    // The null and the mask 2 leave the error handler at its default, so only the success callback
    // is supplied here.
    Disposable subscription = RxErrorHandlingKt.subscribeSafely$default(codeObservable, new Function1() {
      @Override
      public Object invoke(Object value) {
        this.onReferralCode((String) value);
        return Unit.INSTANCE;
      }

      public final void onReferralCode(String it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        shareReferralCode(it);
      }
    }, null, 2, null);
    disposable.add(subscription);
  }

  /**
   * The share sheet is requested before showProgress and showShareLink, which run together in one
   * view action. With no view attached, both steps are skipped.
   */
  private final void shareReferralCode(final String refCode) {
    this.buildShareLink(refCode);
    this.ifViewAttached(new MvpBasePresenter.ViewAction<ShareContract.ShareView>() {
      @Override
      public void run(ShareContract.ShareView it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.showProgress();
        it.showShareLink(refCode);
      }
    });
  }

  private final void buildShareLink(final String refCode) {
    // The referral code travels as custom metadata under referral_code, and the content is marked
    // for public indexing.
    final BranchUniversalObject branchObject = new BranchUniversalObject()
            .setCanonicalIdentifier(inviteLink)
            .setTitle(appName)
            .setContentDescription(shareDescription)
            .setContentImageUrl("https://cdn.example/assets/i/logo.png")
          .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
          .setContentMetadata((new ContentMetadata()).addCustomMetadata("referral_code", refCode));
    final LinkProperties linkProperties = new LinkProperties();
    final LinkProperties featureProperties = linkProperties.setFeature(inviteLink);
    Intrinsics.checkExpressionValueIsNotNull(featureProperties, "linkProperties.setFeature(linkPropertyFeature)");
    // Every link built here carries the same fixed channel.
    featureProperties.setChannel("android_hid");
    this.ifViewAttached(new MvpBasePresenter.ViewAction<ShareContract.ShareView>() {
      @Override
      public void run(ShareContract.ShareView it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        Intrinsics.checkExpressionValueIsNotNull(branchObject, "branchUniversalObject");
        it.showShareSheet(branchObject, linkProperties);
      }
    });
  }

  /**
   * Has no members; the static Companion field holds its only instance.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
