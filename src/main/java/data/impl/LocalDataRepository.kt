/*
 * Suspending reads and writes of two stored settings: an interstitial ad interval and the APK
 * path.
 */
package data.impl

interface LocalDataRepository {
    suspend fun increaseInterstitialAdInterval()

    suspend fun saveApkPath(path: String)

    suspend fun getInterstitialAdInterval(): Int

    suspend fun getApkPath(): String
}
