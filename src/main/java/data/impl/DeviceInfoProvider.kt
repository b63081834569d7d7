/*
 * Gathers device facts from Build, resources, the package manager, ActivityManager and StatFs, and
 * packs each group into its own domain object. Each suspend method builds a new object from values
 * read at call time, and they share no state beyond mContext, so they can be called in any order.
 */
package data.impl

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import app.util.DensityUtil
import data.domain.AndroidInfo
import data.domain.ProductInfo
import data.domain.BuildInfo
import data.domain.PackageInfo
import data.domain.DisplayInfo
import data.domain.StorageInfo
import java.util.Date

class DeviceInfoProvider(
    val mContext: Context,
) : DeviceInfoRepository {

    override suspend fun getDeviceInfo(): ProductInfo {
        val info = ProductInfo()
        info.manufacturer = Build.MANUFACTURER
        info.product = Build.PRODUCT
        info.model = Build.MODEL
        info.hardware = Build.HARDWARE
        return info
    }

    /**
     * Values come from mContext; the context argument is not read.
     */
    override suspend fun getDisplayInfo(context: Context?): DisplayInfo {
        val metrics = mContext.resources.displayMetrics
        val config = mContext.resources.configuration

        val info = DisplayInfo()
        info.density = metrics.density
        // For example a densityDpi of 420 is shown as "420dpi".
        info.dpi = "${metrics.densityDpi}dpi"
        info.width = metrics.widthPixels
        info.height = metrics.heightPixels

        // With smallest width 360 and height 640 this gives "sw360dp-640dp-" followed by whatever
        // DensityUtil.bucket returns for densityDpi.
        info.screenQualifier = "sw" + config.smallestScreenWidthDp + "dp-${config.screenHeightDp}dp-" + DensityUtil.bucket(metrics.densityDpi)

        return info
    }

    override suspend fun getAppsInfo(): PackageInfo {
        val info = PackageInfo()
        val packages = mContext.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        for (packageInfo in packages) {
            // Only apps carrying FLAG_SYSTEM count as system apps; every other entry counts as a
            // user app.
            if (packageInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                info.systemApps++
            } else {
                info.userApps++
            }
        }

        // Because every entry lands in exactly one counter, the total equals the number of
        // applications returned by the package manager.
        info.totalApps = info.userApps + info.systemApps
        return info
    }

    override suspend fun getVersionInfo(): AndroidInfo {
        val info = AndroidInfo()
        info.release = Build.VERSION.RELEASE
        info.sdkVersion = Build.VERSION.SDK_INT
        return info
    }

    override suspend fun getMemoryInfo(): StorageInfo {
        val actManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memInfo)

        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // Total bytes of the external storage volume, for example 4096-byte blocks times 1,000,000
        // blocks gives 4,096,000,000.
        val size = stat.blockSizeLong * stat.blockCountLong
        val info = StorageInfo()
        info.totalStorage = size

        // ActivityManager reports both memory figures in bytes.
        info.totalMemory = memInfo.totalMem
        info.availableMemory = memInfo.availMem

        return info
    }

    override suspend fun getBuildInfo(): BuildInfo {
        val info = BuildInfo()
        // Build.TIME is milliseconds since the epoch, and Date.toString formats it in the default
        // time zone.
        val date = Date(Build.TIME)
        info.buildDate = date.toString()

        info.buildType = Build.TYPE
        return info
    }
}
