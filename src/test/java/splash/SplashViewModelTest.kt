/*
 * Checks when SplashViewModel asks for an interstitial ad, using the interval stored by
 * LocalDataRepositoryImpl. Each round builds a new view model on the same repository, so the
 * stored interval carries over from one round to the next.
 */
package splash

import data.impl.LocalDataRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.await

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    @Test
    fun showsAdsOnlyAtIntervalTwoWhileCyclingItOneTwoOne() {
        val app = RuntimeEnvironment.getApplication()
        val local = LocalDataRepositoryImpl(app)
        // Each entry is the interval expected after that round. Round one shows no ad and leaves
        // 2, round two shows the ad at 2 and leaves 1, and round three repeats round one.
        val shown = listOf(2, 1, 2).map { next ->
            val viewModel = SplashViewModel(app, local)
            viewModel.checkShowAds()
            val show = await { viewModel.getShowAds().value }
            // Waiting for the stored value stops the next round from reading the interval before
            // this round's write lands.
            await { runBlocking { local.getInterstitialAdInterval() }.takeIf { it == next } }
            show
        }
        assertEquals(listOf(false, true, false), shown)
    }
}
