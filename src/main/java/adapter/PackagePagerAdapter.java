/*
 * Builds the three app-list tabs for a pager and labels each tab from a string resource array
 * whose index matches the page position.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.applist.ui.ExtractedApksFragment;
import app.applist.ui.OtherAppsFragment;
import app.applist.ui.PackageFragment;

import pl.mitenor.packageinspector.R;

/**
 * The app list tabs: user apps, system apps and extracted APK files.
 */
public final class PackagePagerAdapter extends FragmentPagerAdapter {
    /**
     * One title per page; its length sets the page count, so adding a page needs both an entry
     * here and a case in getItem.
     */
    private static final int[] TITLES = {R.string.tab_user_apps, R.string.tab_system_apps, R.string.tab_apk_files};

    private final Context context;

    public PackagePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new OtherAppsFragment();
            case 1:
                return new PackageFragment();
            // Position 2 and anything past it return the extracted APK list.
            default:
                return new ExtractedApksFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes TITLES directly, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return context.getString(TITLES[position]);
    }
}
