/*
 * Drives the face-verification screen as a state machine over PromoState. It holds the current
 * state in a field and pushes it to the view through renderState whenever it changes. proceed
 * advances the flow: INTRO asks for camera permission and waits for the face processor,
 * CAMERA_ACTIVE creates a photo file and moves to PROCESSING, and ERROR returns to the camera.
 * takePhoto compresses that file through the ApiClient and sends the resulting string to
 * VerificationApi, ending in COMPLETED or ERROR. All view calls go through ifViewAttached, so they
 * are dropped while no view is attached even though the state field still changes.
 */
package com.velvabex.promo.presentation;

import android.Manifest;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.base.data.ApiClient;
import com.velvabex.base.data.response.ApiResponse;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.promo.api.VerificationApi;
import com.velvabex.faceid.camera.FaceIdProcessor;
import com.velvabex.promo.contract.PromoContract;
import com.velvabex.promo.util.PhotoFiles;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PromoPresenterImpl extends BasePresenter<PromoContract.PromoView> implements PromoContract.PromoPresenter {

    public static final Companion Companion = new Companion();

    /**
     * Passed as the second argument of ApiClient.compressImage for every captured photo.
     */
    private static final int IMAGE_MAX_SIZE = 400;

    private final AnalyticsTracker analytics;

    /**
     * Used only for compressImage in compressPhoto.
     */
    private final ApiClient photoManager;
    private final VerificationApi api;
    private final ErrorHandler errorHandler;

    /**
     * Current step of the flow; it starts at INTRO and is only ever assigned enum constants, which
     * the switch in proceed relies on.
     */
    private PromoState state;
    /**
     * Assigned only in proceed's CAMERA_ACTIVE branch and not cleared in this class, so takePhoto
     * reads null as "the camera step was never reached".
     */
    private File photoFile;
    /**
     * Holds the readiness-polling timer so the tick handler can stop it once the processor is
     * ready.
     */
    private Disposable disposable;


    public PromoPresenterImpl(AnalyticsTracker analytics,
                              ApiClient mPhotoManager,
                              VerificationApi mApi,
                              ErrorHandler mErrorHandler) {
        Intrinsics.checkParameterIsNotNull(analytics, "analytics");
        Intrinsics.checkParameterIsNotNull(mPhotoManager, "mPhotoManager");
        Intrinsics.checkParameterIsNotNull(mApi, "mApi");
        Intrinsics.checkParameterIsNotNull(mErrorHandler, "mErrorHandler");
        this.analytics = analytics;
        this.photoManager = mPhotoManager;
        this.api = mApi;
        this.errorHandler = mErrorHandler;

        this.state = PromoState.INTRO;
    }

    @Override
    public void proceed() {
        switch (state) {
            case INTRO:
                // Camera permission is requested first, and the state stays INTRO until the
                // processor reports ready.
                ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                    @Override
                    public final void run(PromoContract.PromoView it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionGranted());
                    }

                    final class PermissionGranted extends Lambda<Unit> implements Function0<Unit> {

                        PermissionGranted() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            onGranted();
                            return Unit.INSTANCE;
                        }

                        public final void onGranted() {
                            // The shared FaceIdProcessor is reset before polling starts, so
                            // isReady is only checked after this reset.
                            FaceIdProcessor.Companion.getInstance().reset();

                            // Polled once a second until the face processor is ready, then the camera is shown
                            final class TimerTick extends Lambda<Unit> implements Function1<Object, Unit> {

                                TimerTick() {
                                    super(1);
                                }

                                @Override
                                public Unit invoke(Object o) {
                                    onTick((Long) o);
                                    return Unit.INSTANCE;
                                }

                                /**
                                 * The tick value is ignored; only isReady matters. Example: if the
                                 * processor becomes ready 2.5 s after the grant, the ticks at 1 s
                                 * and 2 s do nothing and the tick at 3 s switches to
                                 * CAMERA_ACTIVE, because interval emits its first value after one
                                 * full period.
                                 */
                                public final void onTick(Long tick) {
                                    if (FaceIdProcessor.Companion.getInstance().isReady()) {
                                        state = PromoState.CAMERA_ACTIVE;
                                        ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                                            @Override
                                            public final void run(PromoContract.PromoView it) {
                                                Intrinsics.checkParameterIsNotNull(it, "it");
                                                it.renderState(PromoPresenterImpl.this.state);
                                            }
                                        });

                                        // Disposing stops further ticks, so CAMERA_ACTIVE is set
                                        // and rendered only once per poll.
                                        if (disposable != null) {
                                            disposable.dispose();
                                        }
                                    }
                                }
                            }

                            // Polls every second on the io scheduler and handles ticks on the main
                            // thread, where the state field and the view are touched.
                            PromoPresenterImpl.this.disposable = RxErrorHandlingKt.subscribeSafely$default(Observable.interval(1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()), new TimerTick(), null, 2, null);

                            // Also registered with the presenter's disposables, so the timer can
                            // be cleared together with the other subscriptions.
                            PromoPresenterImpl.this.getDisposables().add(disposable);
                        }
                    }
                });
                break;
            // The state moves to PROCESSING before rendering, so the view shows the processing
            // stage together with the new file.
            case CAMERA_ACTIVE:
                analytics.trackEvent("start_verify");
                this.state = PromoState.PROCESSING;
                // A new file is created on each pass through this branch and kept for takePhoto.
                photoFile = PhotoFiles.createFile();
                ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                    @Override
                    public final void run(PromoContract.PromoView it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.renderState(PromoPresenterImpl.this.state);
                        File file = PromoPresenterImpl.this.photoFile;
                        // photoFile is a mutable field, so it is read into a local and checked; a
                        // null from createFile would throw here, inside the view action.
                        if (file == null) {
                            Intrinsics.throwNpe();
                        }

                        it.showPhoto(file);
                    }
                });
                break;
            // Retrying from ERROR goes straight back to CAMERA_ACTIVE, with no new permission
            // request or processor reset; the camera error is shown before the state is rendered.
            case ERROR:
                analytics.trackEvent("error_photo");
                state = PromoState.CAMERA_ACTIVE;
                ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                    @Override
                    public final void run(PromoContract.PromoView it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.showCameraError();
                        it.renderState(PromoPresenterImpl.this.state);
                    }
                });
                break;
            // proceed is refused while a photo is being processed. The order of case labels does
            // not matter in a switch, so COMPLETED below still gets its own branch, and no current
            // constant reaches default.
            case PROCESSING:
            default:
                throw new IllegalStateException("requested new state, when state is " + state);
            case COMPLETED:
                // At COMPLETED, proceed only hides the progress indicator and leaves the state
                // unchanged; the raw cast lets the shared singleton action pass as this view's
                // action.
                ifViewAttached((MvpBasePresenter.ViewAction) HideProgressAction.INSTANCE);
                break;
        }

    }

    @Override
    public void takePhoto() {
        // The analytics event fires on every call, before the null check.
        analytics.trackEvent("take_photo");
        // No file means proceed never reached CAMERA_ACTIVE, so the capture becomes an ERROR that
        // proceed can leave.
        if (photoFile == null) {
            state = PromoState.ERROR;
            ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                @Override
                public final void run(PromoContract.PromoView it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    it.renderState(PromoPresenterImpl.this.state);
                }
            });
        } else {
            File photo = photoFile;
            if (photo == null) {
                Intrinsics.throwNpe();
            }

            // Compression and upload run asynchronously. The render below happens first and shows
            // the current state, normally PROCESSING. A later callback renders COMPLETED or ERROR.
            compressPhoto(photo);
            ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                @Override
                public final void run(PromoContract.PromoView it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    it.renderState(PromoPresenterImpl.this.state);
                }
            });
        }
    }

    /**
     * Compresses the photo on the io scheduler and handles the result on the main thread. The
     * returned string is passed on as the photoUrl for uploadFace. In both outcomes the file is
     * only marked with deleteOnExit, which removes it when the JVM exits, not immediately.
     */
    private final void compressPhoto(final File photo) {
        getDisposables().add(this.photoManager.compressImage(photo, IMAGE_MAX_SIZE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String it) {
                PromoPresenterImpl.this.uploadFace(it);
                photo.deleteOnExit();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // A compression failure ends in ERROR, from which proceed returns to the camera.
                PromoPresenterImpl.this.state = PromoState.ERROR;
                ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                    @Override
                    public final void run(PromoContract.PromoView it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.renderState(PromoPresenterImpl.this.state);
                    }
                });
                photo.deleteOnExit();
            }
        }));
    }

    /**
     * Sends the string through applyResultTransform with the error handler. Success ends the flow
     * in COMPLETED, and any error that reaches the second consumer sets ERROR. The response body
     * is not read.
     */
    private final void uploadFace(final String photoUrl) {
        getDisposables().add(RxErrorHandlingKt.applyResultTransform(this.api.uploadFace(photoUrl), this.errorHandler).subscribe(new Consumer<ApiResponse<Object>>() {
            @Override
            public final void accept(ApiResponse<Object> response) {
                PromoPresenterImpl.this.state = PromoState.COMPLETED;
                ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                    @Override
                    public final void run(PromoContract.PromoView it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.renderState(PromoPresenterImpl.this.state);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                state = PromoState.ERROR;
                ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
                    @Override
                    public final void run(PromoContract.PromoView it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.renderState(PromoPresenterImpl.this.state);
                    }
                });
            }
        }));
    }

    @Override
    public void restart() {
        state = PromoState.INTRO;
        ifViewAttached(new MvpBasePresenter.ViewAction<PromoContract.PromoView>() {
            @Override
            public final void run(PromoContract.PromoView it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                it.renderState(PromoPresenterImpl.this.state);
            }
        });
    }

    /**
     * Holds no members.
     */
    public static final class Companion {
        private Companion() {
        }

    }
}
