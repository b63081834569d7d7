/*
 * Mutable screen description: density and pixel size as numbers, dpi and qualifier as text.
 */
package data.domain

class DisplayInfo {
    var density: Float = 0f
    var dpi: String? = null
    var width: Int = 0
    var height: Int = 0
    var screenQualifier: String? = null
}
