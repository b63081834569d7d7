/*
 * Tests PackageManagerViewModel with real repositories over the shadow package manager and a
 * temporary folder. Each test first loads a list and waits with await until its LiveData holds a
 * value. It then calls an update and waits until the list, message or callback reflects it.
 * Packages installed with the system flag are expected in getSystemApps, and the others in
 * getOtherApps.
 */
package viewmodel

import data.impl.LocalDataRepositoryImpl
import data.impl.PackageManagerRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.mitenor.packageinspector.R
import util.archivePackage
import util.await
import util.installPackage
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PackageManagerViewModelTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val local = LocalDataRepositoryImpl(app)
    private val viewModel = PackageManagerViewModel(app, PackageManagerRepositoryImpl(app, local), local)

    /**
     * Maps a list to its package names. A null list stays null, so await keeps waiting.
     */
    private fun packagesOf(apps: List<data.domain.AppModel>?) = apps?.map { it.packageName }

    @Test
    fun installedPackageJoinsItsListAndUninstalledPackageLeavesIt() {
        viewModel.loadInstalledApps()
        // The initial load must finish before the install callbacks run.
        await { viewModel.getOtherApps().value }
        installPackage("test.system.new", "New system", true)
        installPackage("test.user.new", "New user")
        viewModel.onAppInstalled(app, "test.system.new")
        await { packagesOf(viewModel.getSystemApps().value)?.takeIf { "test.system.new" in it } }
        viewModel.onAppInstalled(app, "test.user.new")
        await { packagesOf(viewModel.getOtherApps().value)?.takeIf { "test.user.new" in it } }
        // The system package joins only the system list.
        assertFalse("test.system.new" in packagesOf(viewModel.getOtherApps().value)!!)

        viewModel.onAppUninstalled(app, "test.user.new")
        await { packagesOf(viewModel.getOtherApps().value)?.takeIf { "test.user.new" !in it } }
        // After the uninstall, the system list holds exactly the one system package installed
        // above.
        assertEquals(listOf("test.system.new"), packagesOf(viewModel.getSystemApps().value))
    }

    @Test
    fun extractApkCopiesIntoTheApkFolderAndReportsAMissingSource() {
        val source = temp.newFile("base.apk").apply { writeText("apk bytes") }
        val folder = File(temp.root, "out")
        runBlocking { local.saveApkPath(folder.path) }
        var result: Pair<Boolean, String>? = null
        // The callback receives success and the target path <folder>/<name>.apk; await polls
        // result until the callback sets it.
        viewModel.extractApk(source.path, "demo") { success, path -> result = success to path }
        assertEquals(true to "${folder.path}/demo.apk", await { result })
        assertEquals("apk bytes", File(folder, "demo.apk").readText())

        // Cleared so that the next wait catches the second callback rather than the first.
        result = null
        viewModel.extractApk(File(temp.root, "missing.apk").path, "none") { success, path -> result = success to path }
        // A missing source still reports the target path, but with success false.
        assertEquals(false to "${folder.path}/none.apk", await { result })
    }

    @Test
    fun requestDeleteFileRemovesFileAndRowOrReportsAMissingFile() {
        val folder = temp.newFolder("apks")
        val kept = File(folder, "kept.apk").apply { writeText("k") }
        val gone = File(folder, "gone.apk").apply { writeText("g") }
        // Both files are marked as archives, so loadExtractedApks lists both of them.
        archivePackage(kept.path, "test.kept", "Kept")
        archivePackage(gone.path, "test.gone", "Gone")
        runBlocking { local.saveApkPath(folder.path) }
        viewModel.loadExtractedApks()
        await { viewModel.getExtractedApks().value }

        viewModel.requestDeleteFile(gone.path)
        // A successful delete sets file_delete_success and drops that file's row.
        assertEquals(R.string.file_delete_success, await { viewModel.getMessageRes().value })
        assertFalse(gone.exists())
        assertEquals(listOf(kept.path), viewModel.getExtractedApks().value!!.map { it.path })

        viewModel.requestDeleteFile(gone.path)
        // getMessageRes still holds the success message, so the wait filters for file_not_exist.
        // The list stays unchanged.
        await { viewModel.getMessageRes().value?.takeIf { it == R.string.file_not_exist } }
        assertEquals(listOf(kept.path), viewModel.getExtractedApks().value!!.map { it.path })
    }
}
