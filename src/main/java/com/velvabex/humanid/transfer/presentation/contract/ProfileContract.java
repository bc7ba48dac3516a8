/*
 * Mosby MVP contract for sending an amount to a chosen profile. The view forwards the selection,
 * amount edits and send taps. The presenter answers with validity, button and progress state, with
 * errors as a resource id or a limit, and with a completion message.
 */
package com.velvabex.humanid.transfer.presentation.contract;

import com.velvabex.humanid.transfer.data.entity.Profile;

public interface ProfileContract {

  interface ProfilePresenter extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<ProfileView> {
    void onProfileSelected(Profile profile);
    void onAmountChanged(String amount);
    void onSendClicked(String amount);
  }

  interface ProfileView extends com.hannesdorfmann.mosby3.mvp.MvpView {
    void showSendError(int messageRes);
    void showLimitError(long limit);
    void showTransferComplete(long amount, String nickname);
    void setAmountValid(boolean valid);
    void setButtonEnabled(boolean enabled);
    void setProgressVisible(boolean visible);
  }
}
