/*
 * Opens MainActivity with the required permissions granted and an APK folder already saved,
 * switches to the settings page (bottom-bar item 2) and keeps that page's data binding as page.
 * Tests click setting rows and check either the intent they start or, for the folder row, the
 * FolderPicker result, which is delivered back to MainActivity by hand. The saved folder is also
 * checked directly in the default preferences. One test then opens the apps page to confirm the
 * new folder's APKs are listed.
 */
package ui.setting.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.binding.SettingBinding;
import lib.folderpicker.FolderPicker;
import pl.mitenor.packageinspector.R;
import pl.mitenor.packageinspector.ui.about.view.AboutActivity;
import pl.mitenor.packageinspector.ui.main.view.MainActivity;
import pl.mitenor.packageinspector.widget.SettingItemLayout;
import util.PermissionUtils;
import util.TestPackagesKt;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preference store that holds pref_apk_path; tests both seed it and read it
     * back.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private MainActivity main;
    private SettingBinding page;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions(PermissionUtils.INSTANCE.getRequiredPermissions());
        // Written before MainActivity is built, so the settings page shows "/saved/apks" from its
        // first load.
        preferences.edit().putString("pref_apk_path", "/saved/apks").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page fragment's root view carries its data binding, which gives typed access to the
        // rows.
        page = DataBindingUtil.getBinding(openPage(2).requireView());
    }

    /**
     * Clicks the bottom-bar child at that position, then idles the looper so the page switch runs.
     * The fragment is then found by the pager adapter's tag "android:switcher:<pager
     * id>:<position>".
     */
    private Fragment openPage(int item) {
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + item);
    }

    private static void assertDetail(SettingItemLayout row, String detail) {
        // The lambda returns null while the text differs, so await keeps looping; it fails once
        // await's ten-second limit passes.
        TestPackagesKt.await(() -> detail.equals(row.getTvContent().getText().toString()) ? true : null);
    }

    /**
     * Clicks the row's inner root_layout and returns the next intent recorded by the application's
     * shadow.
     */
    private Intent click(SettingItemLayout row) {
        row.findViewById(R.id.root_layout).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The folder row starts FolderPicker for a result from MainActivity. The request is returned
     * so that its result can later be delivered against the same request.
     */
    private Intent openPicker() {
        page.settingApkPath.findViewById(R.id.root_layout).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FolderPicker.class.getName(), request.getComponent().getClassName());
        return request;
    }

    @Test
    public void versionAndSavedFolderShow() {
        assertDetail(page.settingAbout, app.getString(R.string.setting_version, "2.3.0"));
        assertDetail(page.settingApkPath, "/saved/apks");
    }

    @Test
    public void pickedFolderIsSavedShownAndListedByTheApkFilesTab() throws Exception {
        // A folder under the external storage registered in setUp. Its two empty files are marked
        // as archives of test.one and test.two for the apps tab to list.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked");
        picked.mkdirs();
        for (String name : new String[] {"one", "two"}) {
            File apk = new File(picked, name + ".apk");
            apk.createNewFile();
            TestPackagesKt.archivePackage(apk.getPath(), "test." + name, name);
        }
        Intent request = openPicker();
        // The picker is opened with the captured request. Its views are reached by position: the
        // third child of the content is the folder list and the second is the button that ends the
        // pick.
        FolderPicker picker = Robolectric.buildActivity(FolderPicker.class, request).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView folders = (ListView) content.getChildAt(2);
        // Looks up "picked" in the list's adapter and clicks that row by its position.
        int position = ((ArrayAdapter<String>) folders.getAdapter()).getPosition("picked");
        folders.performItemClick(null, position, position);
        content.getChildAt(1).performClick();
        // Hands the picker's result code and intent to MainActivity, as the system would on
        // return.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertDetail(page.settingApkPath, picked.getPath());
        assertEquals(picked.getPath(), preferences.getString("pref_apk_path", null));

        // Switches to the apps page, then to tab 2 of its inner pager.
        Fragment apps = openPage(0);
        ((ViewPager) apps.requireView().findViewById(R.id.view_pager)).setCurrentItem(2);
        View tab = apps.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").requireView();
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Reflection
        // reads it so onRefresh can be called directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.refresh_layout))).onRefresh();
        RecyclerView rows = tab.findViewById(R.id.app_list);
        // The two APKs created above should give exactly two rows.
        TestPackagesKt.await(() -> rows.getAdapter().getItemCount() == 2 ? true : null);
    }

    @Test
    public void cancelledPickChangesNothing() {
        // RESULT_CANCELED with no data must leave both the shown folder and the stored preference
        // at the value from setUp.
        shadowOf(main).receiveResult(openPicker(), Activity.RESULT_CANCELED, null);
        assertDetail(page.settingApkPath, "/saved/apks");
        assertEquals("/saved/apks", preferences.getString("pref_apk_path", null));
    }

    @Test
    public void rateOpensTheStorePageOrTheWebPageWithoutAStore() {
        // With activity checking on, a start that resolves to nothing throws. Which rate intent
        // gets started therefore depends on which intents resolve.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Only the web URL resolves here, so the rate row opens the web page.
        assertEquals(web.getData(), click(page.settingRate).getData());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        // Once the market URI also resolves, the same click opens the store page instead.
        assertEquals(store.getData(), click(page.settingRate).getData());
    }

    @Test
    public void aboutOpensAboutActivity() {
        assertEquals(AboutActivity.class.getName(), click(page.settingAbout).getComponent().getClassName());
    }
}
