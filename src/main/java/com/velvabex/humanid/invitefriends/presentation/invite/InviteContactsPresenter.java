/*
 * Runs the contact-picking screen: it loads the stored phonebook contacts in the background,
 * retrying with growing pauses while the list comes back empty, and keeps a set of picked contacts
 * in step with the view. Loading starts from attachView, and its subscription joins the base
 * presenter's disposables. Taps go through onContactSelected, which toggles membership, while
 * onSearchQueryChanged only removes a contact looked up by numeric id. Both end in
 * updateSelectionState, so the view shows either a cleared state or the current count.
 * loadContacts hands the current selection back to the view when there is one.
 */
package com.velvabex.humanid.invitefriends.presentation.invite;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.humanid.invitefriends.presentation.contract.InviteFriendsContract;
import com.velvabex.phonebook.data.model.NimContact;
import com.velvabex.phonebook.domain.db.ContactDao;
import com.velvabex.phonebook.domain.db.ContactDatabase;
import com.velvabex.phonebook.domain.entity.ContactDb;
import com.velvabex.phonebook.domain.mapper.ContactMapper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InviteContactsPresenter
    extends BasePresenter<InviteFriendsContract.InviteFriendsView>
    implements InviteFriendsContract.InviteFriendsPresenter {

  /**
   * Retries used so far. Each retry lengthens the next delay by 5 seconds, and retrying stops once
   * this reaches 12. Because it is a field, it counts across every load this presenter starts.
   */
  private int retryCount;
  private final AnalyticsTracker analytics;
  public InviteContactsPresenter(AnalyticsTracker analytics,
      ContactDatabase contactDatabase) {
    this.analytics = analytics;
    contactDao = contactDatabase.contactDao();
  }

  private final ContactDao contactDao;
  /**
   * Picked contacts, kept in the order they were picked. contains and remove depend on NimContact
   * equality, so a contact mapped again from the database must compare equal to the one on screen
   * to be found.
   */
  private final Set selectedContacts = (Set)(new LinkedHashSet());
  private final ContactMapper contactMapper = new ContactMapper();

  @Override
  public void onContactSelected(final NimContact contact) {
    Intrinsics.checkParameterIsNotNull(contact, "contact");
    // A second tap on a contact already in the set unselects it. Only the selecting branch sends
    // the analytics event.
    if (this.selectedContacts.contains(contact)) {
      this.selectedContacts.remove(contact);
      this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
        @Override
        public void run(InviteFriendsContract.InviteFriendsView it) {
          Intrinsics.checkParameterIsNotNull(it, "it");
          it.removeContact(contact);
        }
      });
    } else {
      analytics.sendEvent("select_friend");
      this.selectedContacts.add(contact);
      this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
        @Override
        public void run(InviteFriendsContract.InviteFriendsView it) {
          Intrinsics.checkParameterIsNotNull(it, "it");
          it.addContact(contact);
        }
      });
    }

    // Runs after either branch, so the count or cleared state matches the set after the change.
    this.updateSelectionState();
  }

  /**
   * An empty set clears the view's selection; otherwise the view shows the size, so three picked
   * contacts show 3.
   */
  private final void updateSelectionState() {
    if (this.selectedContacts.isEmpty()) {
      this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
        @Override
        public void run(InviteFriendsContract.InviteFriendsView it) {
          Intrinsics.checkParameterIsNotNull(it, "it");
          it.clearContacts();
        }
      });
    } else {
      this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
        @Override
        public void run(InviteFriendsContract.InviteFriendsView it) {
          Intrinsics.checkParameterIsNotNull(it, "it");
          it.showSelectedCount(selectedContacts.size());
        }
      });
    }

  }

  @Override
  public void attachView(InviteFriendsContract.InviteFriendsView view) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.attachView(view);
    // Every attach starts a fresh load, so attaching again queries the database again.
    this.loadContacts2();
  }

  /**
   * Reads all rows on the io scheduler, maps them to NimContact, and turns an empty result into an
   * error with code 5. That error is retried on a timer, and the list or final failure then goes
   * to the view. The subscription is added to the presenter's disposables.
   */
  private final void loadContacts2() {
    final CompositeDisposable disposable = this.getDisposables();
    Observable contactsObservable = Observable.fromCallable(new Callable() {
      @Override
      public Object call() {
        return this.fetchContacts();
      }

      public final List<ContactDb> fetchContacts() {
          return contactDao.getAll();
      }
    }).subscribeOn(Schedulers.io()).flatMap(new Function() {
      @Override
      public Object apply(Object value) {
          return this.toObservable((List)value);
      }

      public final Observable toObservable(List it) {
          Intrinsics.checkParameterIsNotNull(it, "it");
          List contactList = contactMapper.reverseMapList(it);
          // An empty list becomes an error instead of an emission, so a successful emission is
          // never empty.
          return !((Collection)contactList).isEmpty() ? Observable.just(contactList) : Observable.error(new ApiException(5));
      }
    }).retryWhen(new Function() {
      @Override
      public Object apply(Object value) {
          return this.toRetrySignal((Observable)value);
      }

      // Retries with a growing delay while the contact list is still empty, at most 12 times.
      public final Observable toRetrySignal(Observable throwable) {
          Intrinsics.checkParameterIsNotNull(throwable, "throwable");
          return throwable.flatMap(new Function() {
              @Override
              public Object apply(Object value) {
                  return this.retryDelay((Throwable)value);
              }

              public final Observable retryDelay(Throwable it) {
                  Intrinsics.checkParameterIsNotNull(it, "it");
                  Observable delay;
                  ApiException apiException;
                  // Only code-5 errors are retried, and only while fewer than 12 retries have run.
                  // Any other error, or the 13th empty result, is passed on and ends the load.
                  if ((apiException = ApiException.Companion.findApiException(it)) instanceof ApiException && apiException.getErrorCode() == 5 && retryCount < 12) {
                      ++retryCount;
                      // Retries 1, 2 and 3 wait 5, 10 and 15 seconds, and the twelfth waits 60, so
                      // all twelve add up to 390 seconds.
                      delay = Observable.timer((long)(5 * retryCount), TimeUnit.SECONDS);
                  } else {
                      // An error here makes retryWhen stop and pass this throwable on to
                      // onContactsFailed.
                      delay = Observable.error(it);
                  }

                  return delay;
              }
          });
      }
    });
    Intrinsics.checkExpressionValueIsNotNull(contactsObservable, "Observable.fromCallable …  }\n          }\n        }");
    // The first callback receives the loaded list and the second receives the error that ended the
    // chain.
    Disposable subscription = RxErrorHandlingKt.subscribeSafely(contactsObservable, new Function1() {
      @Override
      public Object invoke(Object value) {
          this.onContactsLoaded((List)value);
          return Unit.INSTANCE;
      }

      public final void onContactsLoaded(final List it) {
        InviteContactsPresenter.this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
          @Override
          public void run(InviteFriendsContract.InviteFriendsView view) {
              Intrinsics.checkParameterIsNotNull(view, "view");
              Intrinsics.checkExpressionValueIsNotNull(it, "it");
              view.showContacts((Collection)it);
          }
        });
      }
    }, new Function1() {
      @Override
      public Object invoke(Object value) {
          this.onContactsFailed((Throwable)value);
          return Unit.INSTANCE;
      }

      public final void onContactsFailed(Throwable it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        InviteContactsPresenter.this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
          @Override
          public void run(InviteFriendsContract.InviteFriendsView view) {
              Intrinsics.checkParameterIsNotNull(view, "it");
              // A failed load, including one that ran out of retries, shows an empty list.
              view.showContacts((Collection)CollectionsKt.emptyList());
          }
        });
      }
    });
    disposable.add(subscription);
  }

  @Override
  public void loadContacts() {
    // Nothing is sent when nothing is picked. Otherwise the view receives this presenter's live
    // set, not a copy.
    if (!((Collection)this.selectedContacts).isEmpty()) {
      this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
        @Override
        public void run(InviteFriendsContract.InviteFriendsView it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            it.showSelectedContacts(selectedContacts);
        }
      });
    }

  }

  @Override
  public void onSearchQueryChanged(String contactId) {
    Intrinsics.checkParameterIsNotNull(contactId, "contactId");
    // contactId must parse as a decimal long, or parseLong throws NumberFormatException. The DAO
    // is queried on the calling thread.
    final NimContact contact = this.contactMapper.toNimContact(contactDao.findById(Long.parseLong(contactId)));
    // Unlike onContactSelected, this only removes. An id that is not selected leaves the set
    // unchanged but still refreshes the count.
    if (this.selectedContacts.contains(contact)) {
      this.selectedContacts.remove(contact);
      this.ifViewAttached(new MvpBasePresenter.ViewAction<InviteFriendsContract.InviteFriendsView>() {
        @Override
        public void run(InviteFriendsContract.InviteFriendsView it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            it.removeContact(contact);
        }
      });
    }

    this.updateSelectionState();
  }
}
