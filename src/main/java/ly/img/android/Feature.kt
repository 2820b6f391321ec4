/*
 * Lists the optional features; COMPOSITION is the only one.
 */
package ly.img.android

enum class Feature { COMPOSITION }
