/*
 * Robolectric tests of the device-info page in MainActivity, reached by tapping the second
 * bottom-bar item and read through the page's data binding. Each row is checked against a value
 * computed here from the same platform source: Build fields, display metrics and configuration,
 * ActivityManager memory, StatFs on external storage, and the package manager's app counts. Row
 * details are polled because they may fill in after the page opens, while label text is checked at
 * once.
 */
package app.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.binding.DeviceInfoBinding;
import pl.mitenor.packageinspector.R;
import pl.mitenor.packageinspector.ui.main.view.MainActivity;
import pl.mitenor.packageinspector.widget.DeviceInfoItemLayout;
import util.ApkUtils;
import util.TestPackagesKt;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private DeviceInfoBinding openPage() {
        ShadowEnvironment.addExternalDir("sdcard");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.main_bottom_bar)).getChildAt(1).performClick();
        // Idling runs the page switch, so the fragment's view exists before its binding is read.
        shadowOf(Looper.getMainLooper()).idle();
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pager + ":1").requireView());
    }

    private String appCount(boolean system, boolean all) {
        int count = 0;
        for (ApplicationInfo info : app.getPackageManager().getInstalledApplications(0)) {
            // With all false, only apps whose FLAG_SYSTEM bit matches system are counted: true
            // counts system apps and false counts user apps.
            if (all || ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    private static void assertRow(DeviceInfoItemLayout row, int label, String detail) {
        assertEquals(row.getContext().getString(label), row.getTvLabel().getText().toString());
        // The lambda yields true once the row's detail equals the expected text and null
        // otherwise, and that is the form TestPackagesKt.await is given.
        TestPackagesKt.await(() -> detail.equals(row.getTvDetail().getText().toString()) ? true : null);
    }

    @Test
    public void everyRowShowsItsValueUnderItsLabel() {
        // An extra package with true as its system argument is installed before the page opens, so
        // the first counts include it.
        TestPackagesKt.installPackage("test.system", "System", true);
        DeviceInfoBinding page = openPage();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Configuration config = app.getResources().getConfiguration();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        StatFs storage = new StatFs(Environment.getExternalStorageDirectory().getPath());
        assertRow(page.infoItem2, R.string.info_release, Build.VERSION.RELEASE);
        assertRow(page.infoItem1, R.string.info_sdk_version, String.valueOf(Build.VERSION.SDK_INT));
        assertRow(page.infoItem10, R.string.info_user_apps, appCount(false, false));
        assertRow(page.infoItem16, R.string.info_system_apps, appCount(true, false));
        assertRow(page.infoItem17, R.string.info_total_apps, appCount(false, true));
        assertRow(page.infoItem7, R.string.info_manufacturer, Build.MANUFACTURER);
        assertRow(page.infoItem8, R.string.info_product, Build.PRODUCT);
        assertRow(page.infoItem9, R.string.info_model, Build.MODEL);
        assertRow(page.infoItem11, R.string.info_hardware, Build.HARDWARE);
        // Expected texts are built the way the page formats them: a densityDpi of 320 would read
        // 320dpi, and a 1080 by 1920 screen would read 1080 x 1920.
        assertRow(page.infoItem6, R.string.info_dpi, metrics.densityDpi + "dpi");
        assertRow(page.infoItem13, R.string.info_resolution, metrics.widthPixels + " x " + metrics.heightPixels);
        // The qualifier ends in the literal mdpi, not a value read from the metrics.
        assertRow(page.infoItem14, R.string.info_screen_qualifier,
                "sw" + config.smallestScreenWidthDp + "dp-" + config.screenHeightDp + "dp-mdpi");
        assertRow(page.infoItem3, R.string.info_build_date, new Date(Build.TIME).toString());
        assertRow(page.infoItem4, R.string.info_build_type, Build.TYPE);
        // Total storage is the block size times the block count of external storage, formatted by
        // ApkUtils.formatSize like both memory rows.
        assertRow(page.infoItem15, R.string.info_total_storage,
                ApkUtils.INSTANCE.formatSize(storage.getBlockSizeLong() * storage.getBlockCountLong()));
        assertRow(page.infoItem12, R.string.info_total_memory, ApkUtils.INSTANCE.formatSize(memory.totalMem));
        assertRow(page.infoItem5, R.string.info_available_memory, ApkUtils.INSTANCE.formatSize(memory.availMem));
    }

    @Test
    public void batteryArcFollowsTheBatteryLevel() {
        DeviceInfoBinding page = openPage();
        // A sticky ACTION_BATTERY_CHANGED with level 42 is delivered when the looper idles, and
        // the arc then shows 42.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, page.progressArc.getProgress());
    }

    @Test
    public void pullingDownReloadsAndTheIndicatorStopsAfterASecond() throws Exception {
        DeviceInfoBinding page = openPage();
        String before = appCount(false, true);
        assertRow(page.infoItem17, R.string.info_total_apps, before);
        // Advances one second past opening, so any timer started at that point has run out before
        // the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TestPackagesKt.installPackage("test.user", "User", false);
        // mListener is the private field of SwipeRefreshLayout that holds the listener the page
        // set, and calling it directly acts like a completed pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefresh)).onRefresh();
        // The spinner stays on through 999 ms and is off at exactly 1000 ms, so it is held for one
        // second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(page.swipeRefresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(page.swipeRefresh.isRefreshing());
        // The reload picked up the package installed before the pull, so total apps went up by
        // one.
        assertRow(page.infoItem17, R.string.info_total_apps, String.valueOf(Integer.parseInt(before) + 1));
    }
}
