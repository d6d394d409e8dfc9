/*
 * A mutable text entry whose label and text are both null by default.
 */
package app.config3

data class AppTextEntity(var label: String? = null,
                         var text: String? = null)
