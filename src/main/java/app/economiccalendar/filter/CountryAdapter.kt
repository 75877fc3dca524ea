/*
 * Lists the given countries as selectable cards, each with a label, a checkbox and a flag image
 * fetched over the network with Coil. Binding reads the checked state from selectedCountries and
 * re-attaches the toggle callback. It then builds the flag address from the configured host and
 * starts an asynchronous image load into the card.
 */
package app.economiccalendar.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SelectableCardBinding
import app.util2.AppConfig2
import economiccalendar.EconomicCalendarCountry
import java.util.EnumSet

class CountryAdapter(
    private val countries: EnumSet<EconomicCalendarCountry>,
    private val onCheckedChangeListener: (EconomicCalendarCountry, Boolean) -> Unit,
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {
    var selectedCountries: EnumSet<EconomicCalendarCountry> = EnumSet.noneOf(EconomicCalendarCountry::class.java)

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries.toList()[position]
        val b = holder.binding
        b.checkBox.text = country.getCountryLabel(holder.itemView.context)
        // Removing the old listener before setting isChecked keeps a recycled card from reporting
        // a change for its previous country.
        holder.binding.checkBox.setOnCheckedChangeListener(null)
        holder.binding.checkBox.isChecked = (selectedCountries.contains(country))
        holder.binding.checkBox.setOnCheckedChangeListener { _, checked ->
            onCheckedChangeListener(country, checked)
        }
        // The country value is lowercased, so a value of "US" yields the host followed by
        // /assets/pic/flags/us.svg.
        val country_url: String = AppConfig2.webviewHost +
                "/assets/pic/flags/" + (country.value.lowercase()) + ".svg"

        // Loads the flag image into the view through the image loading library.
        val image: ImageView = holder.binding.image
        val imageRequest = coil.request.ImageRequest.Builder(image.getContext())
            .data(country_url)
            .target(image)
            .build()
        // enqueue returns immediately; the image appears when the request completes.
        coil.Coil.imageLoader(image.getContext()).enqueue(imageRequest)
    }

    override fun getItemCount() = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = SelectableCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding)
    }

    class CountryViewHolder(val binding: SelectableCardBinding) : RecyclerView.ViewHolder(binding.root)

}
