package app.util2

import app.prefs.UserPreferences

object LanguageTags {

    fun getLanguageTags(): Set<String> {
        // A Set removes duplicates between the language, profile tags and local segments.
        return mutableSetOf<String>().apply {
            // Without a cached profile, the user locale code is used. If there is no user locale
            // either, no language tag is added.
            val lang = ServiceLocator.getService()
                .getCachedUserProfile()
                ?.mobileLanguage
                ?: LocaleManager.getUserLocale()?.codeLocal
            if (lang != null) add(lang)
            ServiceLocator.getService()
                .getCachedUserProfile()
                ?.peltedorTags
                ?.forEach { tag ->
                    add(tag)
                }
            // Local segments are added even when there is no cached profile.
            addAll(UserPreferences.getLocalStorySegments())
        }
    }
}

/** The language tags as the stories segmentation reads them. */
object PeltedorSegmentProvider {
    val languageTags: Set<String>
        get() = LanguageTags.getLanguageTags()
}
