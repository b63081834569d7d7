package util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, where the view models resume after their background work, until read() gives a value. */
fun <T : Any> await(read: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        check(System.currentTimeMillis() < end) { "no value in time" }
        Thread.sleep(5)
    }
}

private fun packageInfo(packageName: String, label: String, system: Boolean) = PackageInfo().apply {
    this.packageName = packageName
    versionName = "1.0"
    applicationInfo = ApplicationInfo().apply {
        this.packageName = packageName
        nonLocalizedLabel = label
        sourceDir = "/data/app/$packageName/base.apk"
        flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
    }
}

/** Installs a package in Robolectric's package manager. */
fun installPackage(packageName: String, label: String, system: Boolean = false) =
    shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(packageInfo(packageName, label, system))

/** Makes the package manager read the file at path as an APK of the given package. */
fun archivePackage(path: String, packageName: String, label: String) =
    shadowOf(RuntimeEnvironment.getApplication().packageManager).setPackageArchiveInfo(path, packageInfo(packageName, label, false))
