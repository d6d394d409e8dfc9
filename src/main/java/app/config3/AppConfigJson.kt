/*
 * An immutable name, type and value triple, where value may be anything or null.
 */
package app.config3

data class AppConfigJson(val name: String, val type: String, val value: Any?)
