/*
 * Clamps from below, e.g. 3.butMin(5) is 5 and 7.butMin(5) is 7.
 */
package ly.img.android.pesdk.kotlin_extension

fun Long.butMin(min: Long) = if (this < min) min else this
