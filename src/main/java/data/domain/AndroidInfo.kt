/*
 * Mutable holder for an OS release and SDK level, null and 0 until set.
 */
package data.domain

class AndroidInfo {
    var release: String? = null
    var sdkVersion: Int = 0
}
