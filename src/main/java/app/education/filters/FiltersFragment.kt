/*
 * Shows a screen where the user ticks categories, levels, languages and speakers, and writes each
 * change straight into the view model's filterState. When the view is created it asks the view
 * model to load filter settings. It then builds language and speaker checkboxes from each emitted
 * settings value, while the category and level checkboxes are fixed layout views bound once to the
 * current state. Every checkbox listener copies one collection from filterState, adds or removes a
 * single value, and assigns a new copied state object instead of mutating the old one.
 */
package app.education.filters

import android.os.Bundle
import android.transition.TransitionManager
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util2.getDimensionPixelSize
import app.resources.R
import app.screens.base.BaseMvvmFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.lanrevex.databinding.FragmentEducationFiltersBinding
import com.lanrevex.network.api.models.education.LanguagesFilters
import com.lanrevex.network.api.models.education.Level
import com.lanrevex.network.api.models.education.SpeakersFilters
import com.lanrevex.network.api.models.education.request.Category
import java.util.EnumSet

class FiltersFragment :
    BaseMvvmFragment<FiltersViewModel, FragmentEducationFiltersBinding>(
        viewModelClass = FiltersViewModel::class,
        bindingInflater = FragmentEducationFiltersBinding::inflate
    ) {

    companion object {
        fun create(): FiltersFragment = FiltersFragment()
    }

    override val screenName: String = "filters_screen"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A null toolbar skips the title and navigation setup entirely.
        toolbar?.let {
            it.setTitle(getString(R.string.webinars_filters_selection))
            it.setNavigationMode(true)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load runs on every view creation, so recreating the view starts a fresh request.
        viewModel.loadFilters()
        // Each emission appends boxes to section1 and section2. The initial null settings value
        // passes null to both helpers, which then add nothing.
        viewModel.settings.collectFlow {
            addLanguageCheckBoxes(it?.result?.languages)
            addSpeakerCheckBoxes(it?.result?.speakers)
        }
        // These read filterState.value synchronously at this moment, unlike the language and
        // speaker boxes, which wait for loaded settings.
        bindCategoryCheckBoxes()
        bindLevelCheckBoxes()
    }

    /**
     * Each box is themed through a ContextThemeWrapper and given only a top margin, so boxes
     * stacked in a LinearLayout are spaced vertically.
     */
    private fun createCheckBox(): MaterialCheckBox = MaterialCheckBox(
        ContextThemeWrapper(
            requireContext(),
            R.style.Base_Theme_Options
        )
    ).apply {
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val margin = requireContext().getDimensionPixelSize(R.dimen.filter_checkbox_margin_top)
        lp.setMargins(0, margin, 0, 0)
        layoutParams = lp
    }

    /**
     * Checked states are set before the listeners are attached, so restoring saved state does not
     * call updateCategory. The view ids do not follow enum order: option6 is WEBINAR, option5 is
     * QNA and option4 is LTS.
     */
    private fun bindCategoryCheckBoxes() = with(binding) {
        val filters = EnumSet.copyOf(viewModel.filterState.value.types)
        option6.isChecked = Category.WEBINAR in filters
        option5.isChecked = Category.QNA in filters
        option4.isChecked = Category.LTS in filters
        option6.setOnCheckedChangeListener { _, isChecked ->
            updateCategory(Category.WEBINAR, isChecked)
        }
        option5.setOnCheckedChangeListener { _, isChecked ->
            updateCategory(Category.QNA, isChecked)
        }
        option4.setOnCheckedChangeListener { _, isChecked ->
            updateCategory(Category.LTS, isChecked)
        }
    }

    /**
     * Same pattern as the categories, with option1 as BEGINNER, option3 as INTERMEDIATE and
     * option2 as EXPERIENCED.
     */
    private fun bindLevelCheckBoxes() = with(binding) {
        val filters = EnumSet.copyOf(viewModel.filterState.value.levels)
        option1.isChecked = Level.BEGINNER in filters
        option3.isChecked = Level.INTERMEDIATE in filters
        option2.isChecked = Level.EXPERIENCED in filters
        option1.setOnCheckedChangeListener { _, isChecked ->
            updateLevel(Level.BEGINNER, isChecked)
        }
        option3.setOnCheckedChangeListener { _, isChecked ->
            updateLevel(Level.INTERMEDIATE, isChecked)
        }
        option2.setOnCheckedChangeListener { _, isChecked ->
            updateLevel(Level.EXPERIENCED, isChecked)
        }
    }

    /**
     * The label shows languageLocal, but the value matched and stored is language. The delayed
     * transition animates the insertion of the new boxes into root.
     */
    private fun addLanguageCheckBoxes(langs: List<LanguagesFilters>?) = with(binding) {
        val filters = viewModel.filterState.value.languages
        TransitionManager.beginDelayedTransition(root)
        langs?.forEach {
            val cb = createCheckBox().apply {
                text = it.languageLocal
                isChecked = it.language in filters
                setOnCheckedChangeListener { _, isChecked ->
                    updateLanguage(it.language, isChecked)
                }
            }
            section1.addView(cb)
        }
    }

    /**
     * Speakers are shown by name but identified by slug. Unlike languages, no transition is
     * started here.
     */
    private fun addSpeakerCheckBoxes(speakers: List<SpeakersFilters>?) = with(binding) {
        val filters = viewModel.filterState.value.speakers
        speakers?.forEach {
            val cb = createCheckBox().apply {
                text = it.name
                isChecked = it.slug in filters
                setOnCheckedChangeListener { _, isChecked ->
                    updateSpeaker(it.slug, isChecked)
                }
            }
            section2.addView(cb)
        }
    }

    /**
     * Adding a present member or removing an absent one leaves the set unchanged. For example,
     * types {WEBINAR} with QNA checked becomes {WEBINAR, QNA}. The assignment then reaches the
     * view model's persistence collector.
     */
    private fun updateCategory(param: Category, isChecked: Boolean) {
        viewModel.filterState.let {
            val set = EnumSet.copyOf(it.value.types)

            if (isChecked)
                set += param
            else
                set -= param

            it.value = it.value.copy(types = set)
        }
    }

    private fun updateLevel(param: Level, isChecked: Boolean) {
        viewModel.filterState.let {
            val set = EnumSet.copyOf(it.value.levels)

            if (isChecked)
                set += param
            else
                set -= param

            it.value = it.value.copy(levels = set)
        }
    }

    /**
     * A null language is ignored. The set removes duplicates, and toMutableSet keeps insertion
     * order, so ["en","de"] with "en" unchecked becomes ["de"].
     */
    private fun updateLanguage(language: String?, isChecked: Boolean) {
        if (language == null) return
        viewModel.filterState.let {
            val set = it.value.languages.toMutableSet()

            if (isChecked)
                set += language
            else
                set -= language

            it.value = it.value.copy(languages = set.toList())
        }
    }

    /**
     * Mirrors updateLanguage, keyed by speaker slug.
     */
    private fun updateSpeaker(speakerSlug: String?, isChecked: Boolean) {
        if (speakerSlug == null) return
        viewModel.filterState.let {
            val set = it.value.speakers.toMutableSet()

            if (isChecked)
                set += speakerSlug
            else
                set -= speakerSlug

            it.value = it.value.copy(speakers = set.toList())
        }
    }
}
