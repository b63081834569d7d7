package data.impl

interface LocalDataRepository {
    suspend fun increaseInterstitialAdInterVal()

    suspend fun saveApkPath(path: String)

    suspend fun getInterstitialAdInterval(): Int

    suspend fun getApkPath(): String
}
