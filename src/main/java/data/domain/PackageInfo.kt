/*
 * Counts of user, system and all apps, each 0 until set; nothing here keeps them consistent.
 */
package data.domain

class PackageInfo {
    var userApps: Int = 0
    var systemApps: Int = 0
    var totalApps: Int = 0
}
