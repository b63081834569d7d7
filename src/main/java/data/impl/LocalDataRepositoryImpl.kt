/*
 * Stores two settings in the default SharedPreferences: an interstitial ad interval that
 * alternates between 1 and 2, and the folder where extracted APKs are kept.
 */
package data.impl

import android.content.Context
import android.content.SharedPreferences

class LocalDataRepositoryImpl(private val mContext: Context) : LocalDataRepository {
    private val mSharedPreferences: SharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(mContext)

    override suspend fun increaseInterstitialAdInterval() {
        val value = getInterstitialAdInterval()
        // Cycles the interval between 1 and 2
        val newValue =  if (value >= 2) 1 else value + 1
        // Stored 1 becomes 2, and 2 or any larger value becomes 1; apply writes in the background,
        // and later reads already see the new value.
        mSharedPreferences.edit().putInt("PREF_INTERSTITIAL_AD_INTERVAL", newValue).apply()
    }

    override suspend fun saveApkPath(path: String) {
        mSharedPreferences.edit().putString("pref_apk_path", path).apply()
    }

    override suspend fun getInterstitialAdInterval(): Int {
        return mSharedPreferences.getInt("PREF_INTERSTITIAL_AD_INTERVAL", 1)
    }

    override suspend fun getApkPath(): String {
        // saveApkPath only stores non-null strings, so the value read here is either a saved path
        // or the default.
        return mSharedPreferences.getString("pref_apk_path", "/sdcard/PackageInspector/Apk")!!
    }
}
