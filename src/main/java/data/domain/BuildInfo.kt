/*
 * Holds two nullable build strings, each null until a caller sets it.
 */
package data.domain

class BuildInfo {
    var buildDate: String? = null
    var buildType: String? = null
}
