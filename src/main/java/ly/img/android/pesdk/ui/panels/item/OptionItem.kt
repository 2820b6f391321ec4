/*
 * Adds an integer option id to a named list item.
 */
package ly.img.android.pesdk.ui.panels.item

open class OptionItem(val id: Int, name: String?) : AbstractItem(name)
