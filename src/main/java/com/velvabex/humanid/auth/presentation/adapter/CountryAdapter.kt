/*
 * Shows a filterable list of countries in a RecyclerView and reports row taps to an optional
 * listener. The full list is kept as given, while visibleCountries points at whatever the last
 * filter produced. Binding, item count and lookup all read the visible list. The Filter matches
 * names case-insensitively, swaps in the result and redraws every row. Each row's click listener
 * maps its current position back through getCountry.
 */
package com.velvabex.humanid.auth.presentation.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velvabex.base.presentation.widget.NimTextView
import com.velvabex.humanid.auth.R
import com.velvabex.humanid.auth.countries.CountryLoader
import com.velvabex.humanid.auth.data.entity.Country

/**
 * Adapter to display list of countries
 *
 * @param mDataset countries to display
 */
class CountryAdapter(
    mDataset: List<Country>,
    private val listener: OnCountrySelectedListener?
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>(), Filterable {

    /**
     * Never reassigned, so each filter starts from the full list and widening a query brings
     * earlier entries back.
     */
    private val allCountries = mDataset

    /**
     * Starts as the same list object as allCountries and is replaced wholesale by publishResults.
     */
    private var visibleCountries = allCountries

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemLayoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_country, parent, false)
        return CountryViewHolder(itemLayoutView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // An out-of-range position gives null here, so both text fields are set to null.
        val country = getCountry(position)
        holder.code.text = country?.code
        holder.name.text = country?.nameCountry
        holder.icon.setImageBitmap(CountryLoader.instance.loadFlag(country?.flagName, holder.icon.context))
    }

    /**
     * Bounds-checked lookup. With 3 visible countries, positions 0 to 2 return an entry, while -1
     * (RecyclerView.NO_POSITION) or 3 return null.
     */
    fun getCountry(position: Int) =
        if (visibleCountries.size > position && position > -1) visibleCountries[position] else null

    override fun getItemCount(): Int = visibleCountries.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // An empty query returns the full list. Otherwise "ger" keeps both "Germany" and
                // "Niger", since the contains check ignores case.
                val filtered = when {
                    TextUtils.isEmpty(constraint) -> allCountries
                    else -> allCountries.filter {
                        it.nameCountry.contains(
                            constraint, true
                        )
                    }
                }
                return FilterResults().apply { values = filtered }
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Any row may have moved after filtering, so the whole list is redrawn.
                visibleCountries = results.values as ArrayList<Country>
                notifyDataSetChanged()
            }
        }
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {

        val icon: ImageView = itemView.findViewById(R.id.country_icon)
        val name: NimTextView = itemView.findViewById(R.id.country_name)
        val code: NimTextView = itemView.findViewById(R.id.country_code)

        init {
            // adapterPosition is read at tap time, so the country matches the row's current place
            // in the filtered list. A position of -1 yields null and no callback.
            itemView.findViewById<View>(R.id.container).setOnClickListener {
                getCountry(adapterPosition)?.let {
                    listener?.onCountrySelected(it)
                }
            }
        }
    }
}
