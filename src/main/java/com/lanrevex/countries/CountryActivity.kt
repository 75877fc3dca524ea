/*
 * Shows a searchable list of countries fetched from the API and returns the picked country's
 * dialing data to the screen that started it. onCreate launches a coroutine that loads the list.
 * showCountries then stores it in countries and attaches a CountryAdapter with a divider and a
 * click listener that builds the result and closes the screen. The search view set up in
 * onCreateOptionsMenu sends each text change to onQueryTextChange, which filters the stored list
 * and hands the matches to the adapter.
 */
package com.lanrevex.countries

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.screens.base.BaseMvvmActivity
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.model.Countries
import com.lanrevex.model.CountriesItem
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo
import databinding.ActivityCountriesBinding
import org.koin.android.ext.android.inject
import app.resources2.AnimIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.StringIds
import app.util2.AppConfig2
import app.util2.SealedParcelable
import app.wrapper.WrapperFragment
import java.util.Locale

class  CountryActivity :
    BaseMvvmActivity<WrapperFragment, ActivityCountriesBinding>(
        WrapperFragment::class, inflateBinding = ActivityCountriesBinding::inflate
    ),
        SearchView.OnQueryTextListener{

    /**
     * Stays null until showCountries runs; until then the adapter is also unset, so
     * onQueryTextChange does nothing.
     */
    var countries: Countries? = null

    private val apiHelper: ApiHelper by inject()

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering happens on
     * every text change instead.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    override fun setContentFragment(fragment: Fragment) {

    }

    override fun showError(t: Throwable?) {

    }

    override fun showUserInfo(userInfo: UserDisplayInfo, userStatusInfo: UserDisplayStatusInfo) {

    }

    /**
     * Case-insensitive substring match, with name and query both lowercased in Locale.ROOT, so
     * "an" matches "Japan" and "ANDORRA". A null list gives an empty result, and null items or
     * null names are skipped. An empty query matches every named item because contains("") is
     * true. Source order is kept, and each call returns a new list.
     */
    private fun filterCountries(countriesModel: ArrayList<CountriesItem>?, query: String): ArrayList<CountriesItem> {
        val filteredCountries = ArrayList<CountriesItem>()

        countriesModel?.let { countries ->
            for (country in countries) {
                if (country != null && country.name?.lowercase(Locale.ROOT)?.contains(query.lowercase(Locale.ROOT)) == true) {
                    filteredCountries.add(country)
                }
            }
        }
        return filteredCountries
    }

    override fun updateMenu(
        typeUser: SealedParcelable?,
        name: String?,
        avatarUrl: String?,
        isVerified: Boolean?
    ) {

    }

    @SuppressLint("SetTextI18n")
    private fun showCountries(countriesList: Countries) {
        this.countries = countriesList

        // The layout manager and adapter are replaced on each call, so the click listener below
        // belongs to this adapter only.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter =  CountryAdapter(this, countriesList.countries)

        // If the drawable can't be loaded, the decoration keeps its default divider.
        val horizontalDivider = getDrawable(StringIds.divider)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        horizontalDivider?.let {
            divider.setDrawable(it)
        }

        binding.recyclerView.addItemDecoration(divider)

        (binding.recyclerView.adapter as CountryAdapter).setOnCountryClickListener(object : CountryAdapter.OnCountryClickListener {
            // The match is by the row's displayed name with case-sensitive equals. A null country
            // list or null item throws here.
            override fun onCountryClicked(name: String) {
                // Returns the picked country's dialing data to the calling screen
                for (country in countriesList.countries!!) {
                    if (country!!.name.equals(name)) {
                        val resultIntent = Intent()
                        // Whatever the caller sent under "payload" is echoed back unchanged in the
                        // result.
                        intent.getSerializableExtra("payload")?.let {
                            resultIntent.putExtra("payload", it)
                        }
                        // Null phone fields become empty strings, so these three keys are always
                        // present as strings; a phoneCode of 7 is sent as "7".
                        resultIntent.putExtra("phoneCode", country.phoneCode?.toString() ?: "")
                        resultIntent.putExtra("phoneAreaCode", country.phoneAreaCode?.toString() ?: "")
                        resultIntent.putExtra("phoneMask", country.phoneMask ?: "")
                        resultIntent.putExtra("country", country.name)
                        resultIntent.putExtra("countryCode", country.code)
                        finishActivity(AppConfig2.SELECT_COUNTRY.requestCode())
                        // The result must be set before finish() so the caller receives RESULT_OK
                        // with this intent.
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                }

            }

        })
    }

    override fun setProgressVisible(isVisible: Boolean) {

    }

    override fun selectMenuItem(itemResId: Int) {

    }

    override fun dismiss() {

    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        // getOrThrow turns a failed result into an exception, so both a failed call and a thrown
        // one reach the catch below.
        launchCoroutine {
            try {
                showCountries(apiHelper.listCountry().getOrThrow())
            } catch (e: Exception) {
                // On any load failure the screen closes without a result and a short toast shows
                // the load error message.
                finish()
                Toast.makeText(this@CountryActivity, getString(ResourceIds2.loadErrorMessage), Toast.LENGTH_SHORT).show()
            }
        }

        // The navigation button closes the screen without setting a result.
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        (binding.recyclerView.adapter as? CountryAdapter)?.updateItems(filterCountries(countries?.countries, newText.toString()))
        // True marks the change as handled by this listener.
        return true
    }

    override fun onAttachInnerFragment(
        fragment: Fragment,
        name: String?,
        s: String?,
        flag: Boolean
    ) {

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("onNewIntent", "Call")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val inflater = menuInflater
        inflater.inflate(AnimIds.countriesMenu, menu)

        val searchView = menu.findItem(ResourceIds.actionSearch).actionView as SearchView
        // This activity receives the search text changes that drive filtering.
        searchView.setOnQueryTextListener(this)

        // Gets the SearchView's inner text field by its appcompat id to restyle the hint colour
        // and set the text size (18, in sp).
        val editText = (menu.findItem(ResourceIds.actionSearch).actionView as SearchView)
            .findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        editText.setHintTextColor(Color.parseColor("#64FFFFFF"))
        editText.textSize = 18f

        return true
    }

}
