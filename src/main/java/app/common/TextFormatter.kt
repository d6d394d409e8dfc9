package app.common

import app.di.definitions.KoinModuleLambda

/**
 * Post-processes a text from the backend: each `${a|b|c}` placeholder is replaced by one of its
 * alternatives, picked at random (KoinModuleLambda.randomChoiceReplacer).
 */
object TextFormatter {
    /**
     * Non-greedy, so "${a|b} and ${c}" gives two matches rather than one spanning both.
     */
    private val placeholder = Regex("\\$\\{(.*?)\\}")

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun format(text: String): String =
        placeholder.replace(text, KoinModuleLambda.randomChoiceReplacer as (MatchResult) -> CharSequence)
}
