package util

import android.util.Log
import data.domain.AppModel
import java.io.File
import java.io.IOException

object ApkUtils {
    private const val TAG = "ApkUtils"

    /**
     * Sorts the list in place by app name, ignoring case; a missing name sorts first.
     */
    fun sortApps(apps: List<AppModel>) {
        (apps as MutableList<AppModel>).sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.appName ?: "" })
    }

    /**
     * Copies the APK at sourcePath to destDir/fileName.apk, creating destDir; false if the copy fails.
     */
    fun extractApk(sourcePath: String, destDir: String, fileName: String): Boolean {
        return try {
            File(sourcePath).copyTo(File(destDir, "$fileName.apk"), true)
            true
        } catch (e: IOException) {
            Log.e(TAG, "extractApk: $e")
            false
        }
    }

    fun formatSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$size B" else String.format("%.2f %s", value, units[unit])
    }
}
