/*
 * Drives the real MainActivity under Robolectric against a shadow package manager holding two user
 * apps, two system apps and two APK files in a temporary folder the app is told to use. Tests
 * start the activity, find the three tabs by their pager tags, then poll with idle until rows,
 * toasts or snackbars match, because loading finishes over several looper turns. Actions go
 * through real views: row clicks, popup menu items, dialog buttons and the swipe layout's
 * listener. Their effects are read back from started intents, the clipboard, toasts and files.
 */
package app.applist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import pl.mitenor.packageinspector.R;
import pl.mitenor.packageinspector.ui.appdetail.view.AppDetailActivity;
import pl.mitenor.packageinspector.ui.main.view.MainActivity;
import viewmodel.PackageManagerViewModel;

/** The apps page of MainActivity: its three tabs, their search, refresh, rows and row menus. */
@RunWith(RobolectricTestRunner.class)
public class AppsPageTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private File apkFolder;
    private File apkOne;
    private File apkTwo;

    @Before
    public void setUp() throws IOException {
        // Shared storage, where all-files access is granted (Robolectric's app ops allow it until a test denies it).
        ShadowEnvironment.addExternalDir("sdcard");
        apkFolder = temp.newFolder("Apk");
        // pref_apk_path points the app at apkFolder, which the APK tab lists and extraction writes
        // into. commit stores it before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_apk_path", apkFolder.getPath()).commit();
        // Labels are chosen so the case-insensitive name order differs from package order: alpha
        // before Beta puts test.user.two first, and echo before Zulu puts test.sys.two first.
        install("test.user.one", "Beta", false);
        install("test.user.two", "alpha", false);
        install("test.sys.one", "Zulu", true);
        install("test.sys.two", "echo", true);
        // The files follow the same pattern: alfa before Bravo lists test.apk.two above
        // test.apk.one.
        apkOne = apk("a.apk", "test.apk.one", "Bravo");
        apkTwo = apk("b.apk", "test.apk.two", "alfa");
    }

    private static PackageInfo info(String packageName, String label, boolean system, String path) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = path;
        // FLAG_SYSTEM alone decides whether the app lands on the system tab or the user tab.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        return info;
    }

    private void install(String packageName, String label, boolean system) throws IOException {
        File source = temp.newFile(packageName + ".apk");
        // The source file holds the package name as bytes, so an extracted copy can be checked by
        // its content.
        Files.write(source.toPath(), packageName.getBytes());
        shadowOf(app.getPackageManager()).installPackage(info(packageName, label, system, source.getPath()));
    }

    private File apk(String name, String packageName, String label) throws IOException {
        File file = new File(apkFolder, name);
        Files.write(file.toPath(), label.getBytes());
        // Registering archive info for the file's path lets the package manager read a package
        // name and label from it, and those are what the APK tab shows.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), info(packageName, label, false, file.getPath()));
        return file;
    }

    /** Starts MainActivity and gives the apps page's tabs: user apps, system apps, APK files. */
    private Fragment[] start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
        // fragments. Position 0 of the main pager is the apps page, whose own pager holds the
        // three tabs.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":0");
        Fragment[] tabs = new Fragment[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = page.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        }
        return tabs;
    }

    private static void idle() {
        // Advances the main looper's clock by 50 ms, then sleeps 5 ms of real time so work on
        // other threads can progress before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(Fragment tab) {
        RecyclerView list = tab.requireView().findViewById(R.id.app_list);
        // A RecyclerView creates its row views only during layout, so the list is measured and
        // laid out at 480 by 2000 pixels before its children are read. Rows below that height are
        // not seen.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static String packageOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_package_name)).getText().toString();
    }

    /** The package names the tab's rows show, leaving out the app's own. */
    private static List<String> rows(Fragment tab) {
        RecyclerView list = list(tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the test. prefix shared by every package that setUp and the tests install.
            if (packageOf(list.getChildAt(i)).startsWith("test.")) {
                rows.add(packageOf(list.getChildAt(i)));
            }
        }
        return rows;
    }

    private static void awaitRows(Fragment tab, String... expected) {
        List<String> shown = null;
        // Polls up to 200 times, idling and reading the rows each time, and stops once they equal
        // expected. shown starts null, so at least one read happens, and the final assertion
        // reports the last rows seen.
        for (int step = 0; step < 200 && !Arrays.asList(expected).equals(shown); step++) {
            idle();
            shown = rows(tab);
        }
        assertEquals(Arrays.asList(expected), shown);
    }

    private static View row(Fragment tab, String packageName) {
        RecyclerView list = list(tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (packageName.equals(packageOf(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        // Only laid-out rows are searched, so the wanted row must be within the measured area.
        throw new AssertionError("no row " + packageName);
    }

    private static void menu(Fragment tab, String packageName, int action) {
        row(tab, packageName).findViewById(R.id.image_option).performClick();
        // The option icon opens a popup menu, and the item is then run by id on the most recent
        // popup instead of being tapped.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(action, 0);
        idle();
    }

    private void awaitToast(int message) {
        // Polls the same way as awaitRows, comparing the latest toast's text with the string
        // resource.
        for (int step = 0; step < 200 && !app.getString(message).equals(ShadowToast.getTextOfLatestToast()); step++) {
            idle();
        }
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
    }

    private Intent nextStarted() {
        // Each call takes the next intent off the shadow's queue of started activities, so a test
        // reads one intent per action, in order.
        return shadowOf(app).getNextStartedActivity();
    }

    private CharSequence clipboardText() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText();
    }

    @Test
    public void tabsListUserAppsSystemAppsAndApkFilesByName() {
        Fragment[] tabs = start();
        awaitRows(tabs[0], "test.user.two", "test.user.one");
        awaitRows(tabs[1], "test.sys.two", "test.sys.one");
        awaitRows(tabs[2], "test.apk.two", "test.apk.one");
        for (Fragment tab : tabs) {
            // Once loaded, each tab's spinner is off and its list layout is visible.
            assertFalse(((SwipeRefreshLayout) tab.requireView().findViewById(R.id.refresh_layout)).isRefreshing());
            assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.main_layout).getVisibility());
        }
    }

    @Test
    public void searchFiltersByNameOrPackageInAnyCaseAndClearingShowsAll() throws IOException {
        Fragment tab = start()[0];
        awaitRows(tab, "test.user.two", "test.user.one");
        EditText box = tab.requireView().findViewById(R.id.edit_search);
        View clear = tab.requireView().findViewById(R.id.clear_icon);
        // ALPH matches the label alpha regardless of case, leaving only test.user.two.
        box.setText("ALPH");
        awaitRows(tab, "test.user.two");
        assertEquals(View.VISIBLE, clear.getVisibility());
        install("test.user.three", "Alphabet", false);
        // A package added while a query is typed is filtered too: its label Alphabet matches, and
        // it sorts after alpha.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "test.user.three");
        awaitRows(tab, "test.user.two", "test.user.three");
        // The query also matches package names in any case, so User.One finds test.user.one.
        box.setText("User.One");
        awaitRows(tab, "test.user.one");
        clear.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // With the query cleared, every row returns in name order: alpha, Alphabet, Beta.
        awaitRows(tab, "test.user.two", "test.user.three", "test.user.one");
    }

    @Test
    public void pullToRefreshShowsTheLoadingIndicatorAndReloads() throws Exception {
        Fragment tab = start()[0];
        awaitRows(tab, "test.user.two", "test.user.one");
        SwipeRefreshLayout refresh = tab.requireView().findViewById(R.id.refresh_layout);
        View listLayout = tab.requireView().findViewById(R.id.main_layout);
        List<Boolean> indicator = new ArrayList<>();
        new ViewModelProvider(activity, activity.getViewModelFactory()).get(PackageManagerViewModel.class)
                .getLoadingState().observeForever(loading -> indicator.add(refresh.isRefreshing() && listLayout.getVisibility() == View.INVISIBLE));
        // Installed without a broadcast, so only the refresh can bring charlie in, and it sorts
        // after Beta.
        install("test.user.three", "charlie", false);
        // A finished pull calls the layout's refresh listener (its spinner animation is not drawn here).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        awaitRows(tab, "test.user.two", "test.user.one", "test.user.three");
        assertEquals(Arrays.asList(false, true, false), indicator);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void tappingARowOpensTheDetailOfTheAppOrOfTheApkFile() {
        Fragment[] tabs = start();
        // Each entry holds the package, the expected EXTRA_MODE and the expected EXTRA_DATA.
        // Installed apps open in mode 1 with their package name, and an APK file opens in mode 0
        // with its path.
        String[][] taps = {{"test.user.one", "1", "test.user.one"}, {"test.sys.one", "1", "test.sys.one"}, {"test.apk.one", "0", apkOne.getPath()}};
        for (int i = 0; i < 3; i++) {
            // The second expected row is the one tapped, so the tab is confirmed loaded before the
            // click.
            awaitRows(tabs[i], i == 0 ? "test.user.two" : i == 1 ? "test.sys.two" : "test.apk.two", taps[i][0]);
            row(tabs[i], taps[i][0]).performClick();
            Intent detail = nextStarted();
            assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(Integer.parseInt(taps[i][1]), detail.getIntExtra("EXTRA_MODE", -1));
            assertEquals(taps[i][2], detail.getStringExtra("EXTRA_DATA"));
        }
    }

    @Test
    public void appMenuUninstallsExtractsLaunchesAndCopiesThePackageName() throws IOException {
        ComponentName main = new ComponentName("test.user.one", "test.user.one.Main");
        // A launcher activity for test.user.one is registered before start, so the launch action
        // has a component to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Fragment tab = start()[0];
        awaitRows(tab, "test.user.two", "test.user.one");

        menu(tab, "test.user.one", R.id.action_uninstall);
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Uninstall is requested with ACTION_DELETE and a package: URI naming the app.
        assertEquals("package:test.user.one", uninstall.getDataString());

        menu(tab, "test.user.one", R.id.action_extract_apk);
        // Extraction writes <package>.apk into apkFolder and reports its path in a snackbar, which
        // is polled for up to 100 idles.
        File copy = new File(apkFolder, "test.user.one.apk");
        String saved = app.getString(R.string.extract_apk_success, copy.getPath());
        TextView snackbar = null;
        for (int step = 0; step < 100 && snackbar == null; step++) {
            idle();
            snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        }
        assertEquals(saved, snackbar.getText().toString());
        // The copy holds the package-name bytes that install wrote to the source file.
        assertEquals("test.user.one", new String(Files.readAllBytes(copy.toPath())));

        menu(tab, "test.user.one", R.id.action_launch);
        assertEquals(main, nextStarted().getComponent());

        menu(tab, "test.user.one", R.id.action_copy_package);
        assertEquals("test.user.one", clipboardText());
        awaitToast(R.string.copied_clipboard);

        // With all-files access errored, extracting test.user.two brings up a dialog. Its negative
        // button declines, which gives the SDK 30 denial toast and writes no file.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        menu(tab, "test.user.two", R.id.action_extract_apk);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitToast(R.string.permission_denied_desc_sdk_30);
        assertFalse(new File(apkFolder, "test.user.two.apk").exists());
    }

    private void allFilesAccess(int mode) {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid and package: MODE_ALLOWED
        // grants all-files access and MODE_ERRORED denies it.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Taps OK on the all-files dialog, sets the access in the settings screen it opens and comes back. */
    private void throughAllFilesSettings(int mode) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The started intent must carry the all-files access settings action.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, nextStarted().getAction());
        allFilesAccess(mode);
        // Cycling the activity through pause, stop, restart and resume mimics leaving for settings
        // and coming back, which is when the app meets the new mode.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void apkFilesLoadOnReturnWithAllFilesAccessAndARefreshWithoutItIsDenied() {
        // Access is denied before start, so the APK tab asks for it at once instead of listing
        // files.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        Fragment tab = start()[2];
        throughAllFilesSettings(AppOpsManager.MODE_ALLOWED);
        awaitRows(tab, "test.apk.two", "test.apk.one");
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ((BaseAppListFragment) tab).onRefresh();
        throughAllFilesSettings(AppOpsManager.MODE_ERRORED);
        awaitToast(R.string.permission_denied);
    }

    @Test
    public void apkMenuInstallsDeletesAndCopiesThePackageName() {
        Fragment tab = start()[2];
        awaitRows(tab, "test.apk.two", "test.apk.one");

        menu(tab, "test.apk.one", R.id.action_install);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Install views the file with the APK MIME type through a content URI carrying the app's
        // provider authority, and the URI's path ends with the file's path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content://pl.mitenor.packageinspector.pl.mitenor.provider", uri.getScheme() + "://" + uri.getAuthority());
        assertTrue(uri.getPath().endsWith(apkOne.getPath()));

        menu(tab, "test.apk.one", R.id.action_copy_package);
        assertEquals("test.apk.one", clipboardText());

        // Deleting removes the file and its row, then shows the success toast.
        menu(tab, "test.apk.one", R.id.action_delete);
        awaitRows(tab, "test.apk.two");
        assertFalse(apkOne.exists());
        awaitToast(R.string.file_delete_success);

        // Deleting a file already gone from disk shows file_not_exist and leaves its row in place.
        assertTrue(apkTwo.delete());
        menu(tab, "test.apk.two", R.id.action_delete);
        awaitToast(R.string.file_not_exist);
        awaitRows(tab, "test.apk.two");
    }

    private void broadcast(String action, String packageName) {
        // Package broadcasts carry the package as a package: URI, which is what the lists react to
        // here.
        app.sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null)));
    }

    @Test
    public void addedAndRemovedPackagesJoinAndLeaveTheirLists() throws IOException {
        Fragment[] tabs = start();
        awaitRows(tabs[0], "test.user.two", "test.user.one");
        awaitRows(tabs[1], "test.sys.two", "test.sys.one");
        install("test.user.three", "charlie", false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "test.user.three");
        // charlie sorts after Beta, so the new user app comes last.
        awaitRows(tabs[0], "test.user.two", "test.user.one", "test.user.three");
        install("test.sys.three", "Alpha", true);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "test.sys.three");
        // Alpha sorts before echo and Zulu, so the new system package heads its tab.
        awaitRows(tabs[1], "test.sys.three", "test.sys.two", "test.sys.one");
        shadowOf(app.getPackageManager()).removePackage("test.user.one");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "test.user.one");
        awaitRows(tabs[0], "test.user.two", "test.user.three");
    }
}
