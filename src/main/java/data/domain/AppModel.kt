/*
 * Mutable, open record for one app or APK entry, with each field null, zero or false until set.
 * Size and version code are Longs, while install and update times are plain strings.
 */
package data.domain

import android.graphics.drawable.Drawable

open class AppModel {
    var appName: String? = null
    var packageName: String? = null
    var path: String? = null
    var size: Long = 0
    var icon: Drawable? = null
    var versionName: String? = null
    var versionCode: Long = 0
    var permissions: Array<String>? = null
    var isSystemApp: Boolean = false
    var selected: Boolean = false
    var installTime: String? = null
    var updateTime: String? = null
    var fileName: String? = null
}
