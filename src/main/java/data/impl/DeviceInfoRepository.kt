package data.impl

import android.content.Context
import data.domain.AndroidInfo
import data.domain.BatteryInfo
import data.domain.BuildInfo
import data.domain.CpuInfo
import data.domain.DisplayInfo
import data.domain.NetworkInfo

interface DeviceInfoRepository {
    suspend fun getDeviceInfo(): BatteryInfo

    suspend fun getDisplayInfo(context: Context?): DisplayInfo

    suspend fun getAppsInfo(): CpuInfo

    suspend fun getVersionInfo(): AndroidInfo

    suspend fun getMemoryInfo(): NetworkInfo

    suspend fun getBuildInfo(): BuildInfo
}
