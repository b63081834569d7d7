/*
 * Suspending reads of device facts, each returning one of the mutable holder types. Only
 * getDisplayInfo takes a context, and its type admits null, so implementations must cope without
 * one.
 */
package data.impl

import android.content.Context
import data.domain.AndroidInfo
import data.domain.ProductInfo
import data.domain.BuildInfo
import data.domain.PackageInfo
import data.domain.DisplayInfo
import data.domain.StorageInfo

interface DeviceInfoRepository {
    suspend fun getDeviceInfo(): ProductInfo

    suspend fun getDisplayInfo(context: Context?): DisplayInfo

    suspend fun getAppsInfo(): PackageInfo

    suspend fun getVersionInfo(): AndroidInfo

    suspend fun getMemoryInfo(): StorageInfo

    suspend fun getBuildInfo(): BuildInfo
}
