package data.impl

import data.domain.AppModel

interface PackageManagerRepository {
    /**
     * Element 0 holds the system apps, element 1 the others.
     */
    suspend fun getInstalledApps(): Array<List<AppModel>>

    suspend fun loadExtractedApks(): List<AppModel>
}
