/*
 * Binds a list of countries to rows showing each name and a flag image loaded with Coil, and
 * reports row clicks through a listener. It holds one list, which updateItems replaces wholesale
 * before redrawing every row. A click passes the row's displayed name text, not the item itself.
 */
package com.lanrevex.countries

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.lanrevex.model.CountriesItem
import databinding.CountryItemBinding
import java.util.ArrayList

class CountryAdapter(
    private var context: Activity,
    mArrayList: ArrayList<CountriesItem>?,
) :
    RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    interface OnCountryClickListener {
        fun onCountryClicked(name: String)
    }

    private var listener: OnCountryClickListener? = null

    /**
     * The constructor list must not be null, or construction throws. It is kept as the same
     * reference until updateItems swaps it.
     */
    private var countryItems: ArrayList<CountriesItem> = mArrayList!!

    fun setOnCountryClickListener(listener: OnCountryClickListener) {
        this.listener = listener
    }

    /**
     * Copies into a fresh list, so later changes to the caller's list don't affect what's shown.
     */
    fun updateItems( countryModels: ArrayList<CountriesItem>) {
        countryItems = ArrayList()
        countryItems.addAll(countryModels)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: CountryViewHolder, position: Int) {
        val bankAccount = countryItems[position]

        viewHolder.bind(bankAccount)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CountryViewHolder {
        val view =  CountryItemBinding.inflate(
            LayoutInflater.from(viewGroup.context)
        )
        return CountryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return countryItems.size
    }

    inner class CountryViewHolder(private val binding: CountryItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        init {
            binding.itemContainer.setOnClickListener(this)
        }

        fun bind(countriesItem: CountriesItem?) {
            // Null items are skipped, leaving the row's views as they were.
            if (countriesItem == null) return

            binding.tvCountryName.text = countriesItem.name

            binding.ivFlag.load(countriesItem.flagUrl)
        }

        override fun onClick(view: View?) {
            // A listener must be set before any click, or this throws.
            listener!!.onCountryClicked(binding.tvCountryName.text.toString())
        }

    }
}
