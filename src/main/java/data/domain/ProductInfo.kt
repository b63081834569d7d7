/*
 * Four nullable device identity strings, each null until a caller sets it.
 */
package data.domain

class ProductInfo {
    var manufacturer: String? = null
    var product: String? = null
    var model: String? = null
    var hardware: String? = null
}
