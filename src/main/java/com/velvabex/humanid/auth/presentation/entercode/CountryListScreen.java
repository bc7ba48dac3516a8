/*
 * Presents a searchable country list and hands the chosen country back to the phone-entry
 * controller that opened it. Layout binding, list setup and search wiring happen in onCreateView.
 * Clicks and typed text go to the presenter, which calls back into filterCountries,
 * setClearButtonsVisible, clearSearchText and returnSelectedCountry. The presenter is injected in
 * onContextAvailable from the hosting AuthActivity's component.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.velvabex.base.presentation.listener.TextWatcherFactory;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.humanid.auth.R;
import com.velvabex.humanid.auth.countries.CountryLoader;
import com.velvabex.humanid.auth.data.entity.Country;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.adapter.CountryAdapter;
import com.velvabex.humanid.auth.presentation.contract.CountryContract;
import com.velvabex.humanid.auth.presentation.di.component.DaggerScreenComponent;
import com.velvabex.humanid.auth.presentation.di.component.ScreenComponent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class CountryListScreen extends BaseMvpController<CountryContract.CountryView, CountryContract.CountryPresenter, ScreenComponent> implements CountryContract.CountryView {
	@NotNull
	@Override
	public View getSearchInput() {
		return getSearchView();
	}

	private EditText searchView;
	private View clearSearch;
	private View cancelButton;
	private RecyclerView listView;

	private CountryAdapter adapter;

	public CountryListScreen() {
		// With no target, returnSelectedCountry finds no SendPhoneController and does nothing.
		this(null);
	}

	public CountryListScreen(SendPhoneController target) {
		setTargetController(target);
	}

	@NotNull
	@Override
	protected View onCreateView(@NotNull LayoutInflater inflater, @NotNull ViewGroup container) {
		// The view is not attached to the container here; it is only returned to the caller.
		View screen = inflater.inflate(R.layout.screen_country_list, container, false);
		// bindViews must run first, because setupCountryList and bindSearchListener use the
		// listView and searchView it assigns.
		bindViews(screen);
		setupCountryList(screen.getContext());
		bindSearchListener();
		return screen;
	}

	private void bindViews(View view) {
		searchView = ((EditText) view.findViewById(R.id.screen_country_search));
		clearSearch = view.findViewById(R.id.screen_country_clear);
		cancelButton = view.findViewById(R.id.screen_country_cancel);
		listView = view.findViewById(R.id.screen_country_list);

		((NimToolbar) view.findViewById(R.id.screen_country_toolbar))
				.setOnBackListener(it -> {
					getRouter().popController(CountryListScreen.this);
					return Unit.INSTANCE;
				});

		// These listeners read presenter only when clicked, so injection must precede the first
		// tap but not this binding.
		clearSearch.setOnClickListener((View v) -> presenter.onClearClicked());
		cancelButton.setOnClickListener((View v) -> presenter.onCancelClicked());
	}

	private void bindSearchListener() {
		searchView.addTextChangedListener(TextWatcherFactory.INSTANCE.create(sequence -> {
			presenter.searchCountries(sequence);
			return Unit.INSTANCE;
		}));
	}

	@Override
	public void setClearButtonsVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps both buttons' space in the layout, so the search row
		// does not shift.
		cancelButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		clearSearch.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	private void setupCountryList(Context context) {
		// The full list is loaded once per view creation; searches then filter the adapter rather
		// than reloading.
		adapter = new CountryAdapter(CountryLoader.instance.loadCountries(context),
				new CountryAdapter.OnCountrySelectedListener() {
					@Override
					public void onCountrySelected(@NotNull Country country) {
						presenter.selectCountry(country);
					}
				});
		listView.setLayoutManager(new LinearLayoutManager(context));
		listView.setHasFixedSize(true);
		listView.setAdapter(adapter);
	}

	@Override
	public void filterCountries(CharSequence sequence) {
		// An Android Filter runs filtering off the UI thread and publishes results later, so the
		// list updates asynchronously.
		adapter.getFilter().filter(sequence);
	}

	@Override
	public void returnSelectedCountry(@NotNull Country country) {
		Controller target = getTargetController();
		// Any other or absent target leaves this screen open and ignores the selection.
		if (target instanceof SendPhoneController) {
			((SendPhoneController) target).selectCountry(country);
			getRouter().popController(CountryListScreen.this);
		}
	}


	protected EditText getSearchView() {
		return searchView;
	}

	@Override
	public void clearSearchText() {
		// Setting null text empties the field and fires the text watcher, which sends the empty
		// query to the presenter.
		searchView.setText(null);
	}

	@Override
	protected void onContextAvailable(@NotNull Context context) {
		super.onContextAvailable(context);
		// The cast assumes the context is an AuthActivity; any other host throws
		// ClassCastException.
		ScreenComponent component = DaggerScreenComponent.builder()
				.authComponent(((AuthActivity) context).getAuthComponent())
				.view(CountryListScreen.this)
				.build();
		setComponent(component);
		component.inject(this);
	}
}
