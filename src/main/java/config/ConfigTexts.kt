package config

import app.config3.AppTextEntity

/**
 * One UI text: the label it is looked up by and the text shown for it (Java reads it as the
 * field `value`, Kotlin also as `text`).
 */
class ConfigText(@JvmField val label: String, @JvmField val value: String) {
    val text: String
        get() = value
}

/**
 * The table of UI texts (app_text.json, the text database, the text service), looked up by label.
 */
class ConfigTexts(@JvmField val texts: List<ConfigText>) {

    /**
     * The first text stored under [label]; a label the table lacks gives an entry holding
     * [default].
     */
    fun getText(label: String, default: String): ConfigText =
        texts.firstOrNull { it.label == label } ?: ConfigText(label, default)

    /**
     * Same lookup as getText; the default is wrapped in a new entry and never added to the table.
     */
    fun text(label: String, default: String): ConfigText = getText(label, default)

    /**
     * A non-null entity whose label or text is null throws NullPointerException in fromEntities,
     * so the whole table fails to build.
     */
    companion object {
        /**
         * Builds the table from stored or fetched text entities; null entities are skipped.
         */
        @JvmStatic
        fun fromEntities(entities: List<AppTextEntity?>): ConfigTexts =
            ConfigTexts(entities.mapNotNull { entity -> entity?.let { ConfigText(it.label!!, it.text!!) } })
    }
}
