/*
 * Builds the app lists: installed apps split into system and user lists, and APKs found in the
 * folder saved in LocalDataRepository. Each list is passed through ApkUtils.sortApps before it is
 * returned.
 */
package data.impl

import android.content.Context
import android.util.Log
import util.ApkUtils
import util.AppUtil
import data.domain.AppModel

class PackageManagerRepositoryImpl(
    val context: Context,
    val mLocalDataRepository: LocalDataRepository,
) : PackageManagerRepository {

    override suspend fun getInstalledApps(): Array<List<AppModel>> {
        Log.d("PackageManagerRepo", "load installed apps")
        val userInstalled = ArrayList<AppModel>()
        val systemInstalled = ArrayList<AppModel>()

        // Fills both lists in place, splitting them into system and user apps.
        AppUtil.loadInstalledApps(context, systemInstalled, userInstalled)

        ApkUtils.sortApps(userInstalled)
        ApkUtils.sortApps(systemInstalled)

        // Index 0 holds system apps and index 1 user apps, so callers must read them in that
        // order.
        return arrayOf(systemInstalled, userInstalled)
    }

    override suspend fun loadExtractedApks(): List<AppModel> {
        // The path is read on every call, so a newly saved folder is used on the next load.
        val path = mLocalDataRepository.getApkPath()
        val extractedApps: List<AppModel> = AppUtil.loadExtractedApks(context, path)
        ApkUtils.sortApps(extractedApps)
        return extractedApps
    }
}
