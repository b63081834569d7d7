/*
 * Supplies a fixed pager of three pages and builds a new fragment whenever the pager asks for a
 * position.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.applist.ui.PackageManagerFragment;
import app.deviceinfo.DeviceInfoFragment;
import ui.setting.view.SettingFragment;

/**
 * The main pager's pages, in the bottom bar's order: apps, device info, settings.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Only the page on screen is moved to resumed, and the others stay at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PackageManagerFragment();
            case 1:
                return new DeviceInfoFragment();
            // Every position other than 0 and 1, including out-of-range ones, yields the settings
            // page.
            default:
                return new SettingFragment();
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the switch above, where position 2 is the last page reached.
        return 3;
    }
}
