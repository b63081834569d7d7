/*
 * Exercises the package repository against Robolectric's package manager. Installed apps come back
 * split into a system list and an other list, each sorted by name. APK files come back from the
 * folder saved in the local repository that the package repository was built with.
 */
package data.impl

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.archivePackage
import util.installPackage
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PackageManagerRepositoryImplTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same local repository is passed to the package repository, so a path saved in a test is
     * the folder the listing is expected to use.
     */
    private val local = LocalDataRepositoryImpl(app)
    private val repository = PackageManagerRepositoryImpl(app, local)

    @Test
    fun installedAppsSplitIntoSystemAndOtherListsSortedByName() = runBlocking {
        installPackage("test.system.a", "beta", true)
        installPackage("test.system.b", "Alpha", true)
        installPackage("test.user.c", "Delta")
        installPackage("test.user.d", "charlie")
        val (system, other) = repository.getInstalledApps()
        // The expected order ignores case: "Alpha" before "beta", and "charlie" before "Delta".
        assertEquals(listOf("Alpha", "beta"), system.map { it.appName })
        // The running app's own package is excluded, so only the two packages installed here are
        // compared.
        assertEquals(listOf("charlie", "Delta"), other.filter { it.packageName != app.packageName }.map { it.appName })
    }

    @Test
    fun loadExtractedApksListsOnlyTheApkFilesOfTheSavedFolder() = runBlocking {
        val folder = temp.newFolder("apks")
        val zed = File(folder, "zed.apk").apply { writeText("z") }
        val apple = File(folder, "apple.apk").apply { writeText("a") }
        archivePackage(zed.path, "test.zed", "Zed")
        archivePackage(apple.path, "test.apple", "apple")
        File(folder, "notes.txt").writeText("n")
        File(folder, "folder.apk").mkdir()
        local.saveApkPath(folder.path)
        // notes.txt and the directory named folder.apk must both be left out, and the two APKs are
        // expected sorted by name, apple before zed.
        assertEquals(listOf(apple.path, zed.path), repository.loadExtractedApks().map { it.path })
    }
}
