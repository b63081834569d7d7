/*
 * Exercises AppDetailActivity inside the app: each test registers a package or an APK file with
 * the shadow package manager and opens the screen through open() with a mode and a data extra.
 * Loading is asynchronous, so the tests wait with TestPackagesKt.await until the package row fills
 * in, then check the rows, the floating buttons and the intents those buttons start. setUp writes
 * one 2048-byte file that is both the installed package's sourceDir and the archive path, so the
 * size row reads the same in both modes. The extract test also changes the default preferences and
 * the AppOpsManager shadow that the screen reads.
 */
package pl.mitenor.packageinspector.ui.appdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pl.mitenor.packageinspector.R;
import pl.mitenor.packageinspector.widget.AppDetailItemLayout;
import util.TestPackagesKt;

/** The detail screen as the app joins it: MainApp's component, the real view model and AppUtil. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {
    /**
     * JUnit gives each test a fresh temporary directory and deletes it afterwards; it holds the
     * fake APK and the extraction target.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated in setUp before every test; packageInfo() reads its path, so it can only be called
     * after setUp has run.
     */
    private File apk;

    @Before
    public void setUp() throws Exception {
        // Registers an external storage directory with the shadow environment before any screen is
        // opened.
        ShadowEnvironment.addExternalDir("sdcard");
        apk = temp.newFile("base.apk");
        // 2048 zero bytes give the file a known length: the size row expects "2.00 KB" (2048 /
        // 1024 = 2.00), and the extract test expects a copy of exactly 2048 bytes.
        Files.write(apk.toPath(), new byte[2048]);
    }

    /**
     * Builds the PackageInfo shared by the installed and archive cases. Version name "1.0" and
     * long version code 7 give the header "Version 1.0/7", and times 1000 and 2000 ms feed the two
     * date rows. With no arguments the varargs array is empty, which the APK test expects to show
     * as "No permissions required".
     */
    private PackageInfo packageInfo(String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = "test.detail";
        info.versionName = "1.0";
        info.setLongVersionCode(7);
        info.requestedPermissions = permissions;
        info.firstInstallTime = 1000;
        info.lastUpdateTime = 2000;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "test.detail";
        info.applicationInfo.nonLocalizedLabel = "Detail";
        // Points at the temp file, so the size row and the extract action read real bytes.
        info.applicationInfo.sourceDir = apk.getPath();
        return info;
    }

    /**
     * EXTRA_DATA is always put, even when it is null, but EXTRA_MODE is only put when mode is
     * non-null, so a test can leave the mode out entirely. setup() takes the activity through
     * create, start and resume until it is visible.
     */
    private AppDetailActivity open(Integer mode, String data) {
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("EXTRA_DATA", data);
        if (mode != null) {
            intent.putExtra("EXTRA_MODE", mode);
        }
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    /**
     * Installs the package with permissions A and B and opens it in mode 1 by package name. It
     * returns only once the package row is non-empty.
     */
    private AppDetailActivity openInstalled() {
        shadowOf(app.getPackageManager()).installPackage(packageInfo("A", "B"));
        AppDetailActivity activity = open(1, "test.detail");
        // await idles the main looper until the lambda returns non-null. An empty row maps to
        // null, meaning the data is not loaded yet.
        TestPackagesKt.await(() -> row(activity, R.id.detail_package).isEmpty() ? null : true);
        return activity;
    }

    /**
     * Reads the content text of an AppDetailItemLayout row. An id that is not such a row throws
     * ClassCastException.
     */
    private static String row(AppDetailActivity activity, int id) {
        return ((AppDetailItemLayout) activity.findViewById(id)).getTvContent().getText().toString();
    }

    /**
     * The two button sets are exclusive. With installed=true the four app actions are visible and
     * install is hidden; with false it is the reverse.
     */
    private static void assertShownFabs(AppDetailActivity activity, boolean installed) {
        int[] appActions = {R.id.fab_detail, R.id.fab_launch, R.id.fab_uninstall, R.id.fab_extract_apk};
        for (int id : appActions) {
            assertEquals(installed, activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
        assertEquals(!installed, activity.findViewById(R.id.fab_install).getVisibility() == View.VISIBLE);
    }

    @Test
    public void installedPackageShowsItsRowsAndTheAppActions() {
        AppDetailActivity activity = openInstalled();
        AppDetailItemLayout header = activity.findViewById(R.id.detail_header);
        assertNotNull(header.getIconDrawable());
        assertEquals(View.VISIBLE, header.getImIcon().getVisibility());
        assertEquals("Detail", header.getTvTitle().getText().toString());
        // The header row's content shows the version as versionName/versionCode.
        assertEquals("Version 1.0/7", row(activity, R.id.detail_header));
        assertEquals("test.detail", row(activity, R.id.detail_package));
        // Each requested permission goes on its own line behind a bullet, in the order requested.
        assertEquals("\u2022 A\n\u2022 B", row(activity, R.id.detail_permissions));
        // Expected dates use Date.toString(), so the check follows the test JVM's time zone and
        // locale.
        assertEquals(new Date(1000).toString(), row(activity, R.id.detail_install_date));
        assertEquals(new Date(2000).toString(), row(activity, R.id.detail_modified_date));
        assertEquals("2.00 KB", row(activity, R.id.detail_apk_size));
        assertShownFabs(activity, true);
    }

    @Test
    public void apkFileShowsItsRowsAndOnlyInstall() {
        // Makes the package manager read the temp file as an archive of test.detail without
        // installing it. Mode 0 then opens it by file path.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), packageInfo());
        AppDetailActivity activity = open(0, apk.getPath());
        TestPackagesKt.await(() -> row(activity, R.id.detail_package).isEmpty() ? null : true);
        AppDetailItemLayout header = activity.findViewById(R.id.detail_header);
        assertEquals("Detail", header.getTvTitle().getText().toString());
        assertEquals("Version 1.0/7", row(activity, R.id.detail_header));
        assertEquals("test.detail", row(activity, R.id.detail_package));
        assertEquals("No permissions required", row(activity, R.id.detail_permissions));
        // An archive has no install or update time, so both date rows show N/A.
        assertEquals("N/A", row(activity, R.id.detail_install_date));
        assertEquals("N/A", row(activity, R.id.detail_modified_date));
        assertEquals("2.00 KB", row(activity, R.id.detail_apk_size));
        assertShownFabs(activity, false);

        // On an archive, install starts ACTION_VIEW with the APK MIME type and a content URI
        // rather than a file URI.
        activity.findViewById(R.id.fab_install).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("pl.mitenor.packageinspector.pl.mitenor.provider", install.getData().getAuthority());
    }

    @Test
    public void missingModeOrEmptyDataLoadsNothing() throws Exception {
        // The package is installed, so an empty screen can only come from the bad extras.
        shadowOf(app.getPackageManager()).installPackage(packageInfo());
        // Three cases: no mode, empty data and null data.
        AppDetailActivity[] opened = {open(null, "test.detail"), open(1, ""), open(1, null)};
        for (AppDetailActivity activity : opened) {
            // With nothing to await, this idles the main looper twenty times with 10 ms pauses
            // (about 200 ms) so that a background load would have had time to post back before the
            // row is checked.
            for (int step = 0; step < 20; step++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("", row(activity, R.id.detail_package));
            // Bad extras leave the screen open rather than finishing it.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void floatingMenuOpensClosesAndRunsEachAction() throws Exception {
        AppDetailActivity activity = openInstalled();
        // Registers a MAIN/LAUNCHER activity for the package, so the launch action has a component
        // to resolve.
        ComponentName main = new ComponentName("test.detail", "test.detail.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);

        // The menu's first child holds the action buttons and its second child toggles them. Two
        // clicks bring the buttons back to GONE.
        ViewGroup menu = activity.findViewById(R.id.fab_menu);
        View items = menu.getChildAt(0);
        assertEquals(View.GONE, items.getVisibility());
        menu.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, items.getVisibility());
        menu.getChildAt(1).performClick();
        assertEquals(View.GONE, items.getVisibility());

        // Each click's intent is taken in turn from the shadow's queue of started activities, so
        // clicks and reads have to alternate.
        activity.findViewById(R.id.fab_detail).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:test.detail", settings.getDataString());
        activity.findViewById(R.id.fab_launch).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        activity.findViewById(R.id.fab_uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:test.detail", uninstall.getDataString());

        File folder = new File(temp.getRoot(), "Apk");
        // commit() writes synchronously, so the folder preference is in place before extract is
        // clicked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_apk_path", folder.getPath()).commit();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ALLOWED for MANAGE_EXTERNAL_STORAGE lets the extraction go ahead without the
        // permission dialog.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.fab_extract_apk).performClick();
        File extracted = new File(folder, "test.detail.apk");
        // The copy finishes asynchronously; await idles the looper until the snackbar's text view
        // exists.
        TextView snackbar = TestPackagesKt.await(() ->
                activity.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("APK saved to " + extracted.getPath(), snackbar.getText().toString());
        // The copy is named after the package and has the source's 2048 bytes.
        assertEquals(2048, extracted.length());

        // MODE_ERRORED makes the same click show the permission dialog instead. Pressing its
        // negative button leads to the denial toast.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.fab_extract_apk).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_files_desc),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The toast appears only after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.permission_denied_desc_sdk_30), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarNavigationClosesTheScreen() {
        AppDetailActivity activity = openInstalled();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, which includes its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
