/*
 * Presenter that collects a help request from a PhoneAuthContract view and files it as a Zendesk
 * ticket. Two input callbacks store text in a CredentialsForm draft and send back a send-button
 * ImageConfig: an icon with no click handler while the draft is invalid, or one whose click runs
 * submitRequest. Submission checks the draft and then the Zendesk setup, shows loading, sets
 * identity and custom fields on ZendeskConfig, and creates the request asynchronously. The
 * callback results become view actions. onRetry offers the saved user's email to the view when it
 * is non-blank.
 */
package com.velvabex.humanid.request;

import android.os.Build;

import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.widget.ImageConfig;
import com.velvabex.humanid.feature.R;
import com.velvabex.humanid.contract.PhoneAuthContract;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.CustomField;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.lang.reflect.Field;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class HelpRequestPresenter extends BasePresenter<PhoneAuthContract.PhoneAuthView>
        implements PhoneAuthContract.PhoneAuthPresenter {

    public static final Companion companion = new Companion();

    private final AnalyticsTracker analytics;
    private final UserRepository userRepository;
    /**
     * This draft is shared by both input callbacks and by submitRequest, and it lasts as long as
     * the presenter does.
     */
    private final CredentialsForm requestDraft = new CredentialsForm();
    private final ImageConfig invalidSendButton;
    private final ImageConfig validSendButton;


    public HelpRequestPresenter(AnalyticsTracker analytics, UserRepository mUserRepository) {
        this.analytics = analytics;
        userRepository = mUserRepository;
        // Both button configs are built once and reused; this one passes null for the click
        // handler.
        invalidSendButton = new ImageConfig(false, null, R.drawable.ic_send_invalid, null, 11, null);
        // The click handler calls submitRequest, which checks the draft again, so a stale valid
        // icon still cannot send an invalid draft.
        validSendButton = new ImageConfig(false, null, R.drawable.ic_send_valid, view -> {
            submitRequest();
            return Unit.INSTANCE;
        }, 3, null);
    }

    @Override
    public void sendPhone(final String email) {
        // The argument is stored with setPassword; submitRequest later uses that stored value as
        // the anonymous identity's email and as the ticket email.
        requestDraft.setPassword(email);
        // The icon is recomputed after each input change, so the button follows the current state
        // of the draft.
        ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView>() {
            @Override
            public final void run(PhoneAuthContract.PhoneAuthView it) {
                it.showMessage(selectSendButton());
            }
        });
    }

    @Override
    public void onRetry() {
        User user = userRepository.getSavedUser();
        String email = user != null ? user.getEmail() : null;
        // A blank email such as "   " is turned into null, so the view is asked to fill in an
        // address only when it is non-blank.
        if (email == null || StringsKt.isBlank(email)) {
            email = null;
        }
        if (email != null) {
            ifViewAttached(new SetEmailAction(email));
        }
    }

    private final ImageConfig selectSendButton() {
        return requestDraft.isValid() ? validSendButton : invalidSendButton;
    }

    @Override
    public void verifyCode(String description) {
        // The description is stored with setEmail, and submitRequest reads it back through
        // getEmail as the ticket description.
        requestDraft.setEmail(description);
        ifViewAttached(new com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<PhoneAuthContract.PhoneAuthView>() {
            @Override
            public final void run(PhoneAuthContract.PhoneAuthView it) {
                it.showMessage(selectSendButton());
            }
        });
    }

    private final void submitRequest() {
        // The checks run in order, first draft validity and then Zendesk initialization; loading
        // is shown and the request sent only when both pass.
        if (!requestDraft.isValid()) {
            ifViewAttached(ReportInvalidStateAction.instance);
        } else if (!ZendeskConfig.INSTANCE.isInitialized()) {
            ifViewAttached(ReportZendeskNotConfiguredAction.instance);
        } else {
            ifViewAttached(ShowLoadingAction.instance);
            List<CustomField> buildCustomFields = buildCustomFields();
            // The same field list is set on ZendeskConfig and attached to the CreateRequest.
            ZendeskConfig.INSTANCE.setCustomFields(buildCustomFields);
            Identity identity = (new AnonymousIdentity.Builder()).withEmailIdentifier(requestDraft.getPassword()).build();
            // The identity and custom fields are set on the shared ZendeskConfig before the
            // provider is fetched and the request is created.
            ZendeskConfig.INSTANCE.setIdentity(identity);
            RequestProvider requestProvider = ZendeskConfig.INSTANCE.provider().requestProvider();
            CreateRequest createRequest = new CreateRequest();
            createRequest.setSubject("Stub Subject");
            createRequest.setDescription(requestDraft.getEmail());
            createRequest.setCustomFields(buildCustomFields);
            createRequest.setEmail(requestDraft.getPassword());
            // The callback arrives later; ifViewAttached runs the resulting action only if a view
            // is still attached at that moment.
            requestProvider.createRequest(createRequest, new ZendeskCallback<CreateRequest>() {
                @Override
                public void onSuccess(CreateRequest createRequest) {
                    HelpRequestPresenter.this.ifViewAttached(ShowSubmitSuccessAction.instance);
                }

                @Override
                public void onError(ErrorResponse errorResponse) {
                    HelpRequestPresenter.this.ifViewAttached(new ShowSubmitErrorAction(errorResponse));
                }
            });
        }

    }

    // Zendesk custom fields: user data, device description and app version
    private final List<CustomField> buildCustomFields() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        // SDK_INT is used as an index into the public fields of Build.VERSION_CODES, and that
        // field's name is taken as the code name. The result depends on the order getFields
        // returns, and an SDK_INT not below the field count throws ArrayIndexOutOfBoundsException.
        Field codeNameField = Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT];
        String androidCodeName = codeNameField.getName();
        // The four parts are joined with single spaces, so "M", "X", "9" and "N" give "M X 9 N".
        String deviceInfo = manufacturer + " " + model + " " + androidVersion + " " + androidCodeName;
        CustomField[] fields = new CustomField[4];
        User savedUser = userRepository.getSavedUser();
        // When there is no saved user, the first two fields carry null values.
        fields[0] = new CustomField(114095939212L, savedUser != null ? savedUser.getDisplayName() : null);
        fields[1] = new CustomField(114095944952L, savedUser != null ? savedUser.getId() : null);
        fields[2] = new CustomField(360001292831L, deviceInfo);
        fields[3] = new CustomField(360001230212L, "1.3.2 13");
        return CollectionsKt.listOf(fields);
    }

    /**
     * It has no members; the private constructor leaves the static companion field as its only
     * instance.
     */
    public static final class Companion {

        private Companion() {
        }
    }

}
