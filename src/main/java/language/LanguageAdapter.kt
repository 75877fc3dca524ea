/*
 * Shows the locales from LocaleManager.supportedLocales as a list of rows and marks the row whose
 * codeLocal equals the current locale's with a visible image and a tinted background. Each row's
 * click sends its locale to the LanguageListener given to the constructor. The adapter never
 * changes the list or the current locale, so highlighting only updates when rows are bound again.
 */
package language

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import app.resources2.StringIds
import app.util2.LocaleManager
import app.util2.setBackgroundWithTint
import app.ui.binding.FrameImageBinding
import com.lanrevex.model.UserLocale

class LanguageAdapter(val listener: LanguageListener) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    /**
     * Read once when the adapter is built; getItemCount and onBindViewHolder both index this same
     * array.
     */
    private var locales: Array<UserLocale> = LocaleManager.supportedLocales

    inner class LanguageViewHolder(private val binding: FrameImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(locale: UserLocale) {
            binding.textView.text = locale.languageTitle

            val currentLocale = LocaleManager.getCurrentLocale()
            // Rows are matched by codeLocal, not by object identity.
            if (currentLocale?.codeLocal == locale.codeLocal) {
                binding.imageView.visibility = View.VISIBLE
                binding.root.setBackgroundWithTint(StringIds.selectedLanguageBackground, DimenIds.selectedLanguageTint)
            } else {
                // Both branches set visibility and background because a recycled holder keeps the
                // previous row's state until it is reset here.
                binding.imageView.visibility = View.GONE
                binding.root.setBackgroundColor(Color.TRANSPARENT)
            }

            // The listener is replaced on every bind, so a recycled row reports the locale it now
            // shows.
            binding.frameLayout.setOnClickListener {
                listener.onLanguageSelected(locale)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(locales[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = FrameImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun getItemCount()=
        locales.size

    interface LanguageListener{
        fun onLanguageSelected(newLocale: UserLocale)
    }

}
