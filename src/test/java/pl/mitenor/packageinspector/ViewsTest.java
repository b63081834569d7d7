/*
 * Checks the app's layouts under AppTheme. Each layout must inflate through DataBindingUtil into
 * its exact expected binding class with every public field set. A list item binding must show the
 * name, package and icon of its AppModel. The custom widgets must apply the attributes the layouts
 * give them, the floating action menu must toggle its buttons, and the floating menu id holders
 * must point at resources of the right types.
 */
package pl.mitenor.packageinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.binding.*;

import data.domain.AppModel;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.mitenor.floating_menu.FloatingActionMenu;
import pl.mitenor.floating_menu.FloatingMenuDimenIds;
import pl.mitenor.floating_menu.FloatingMenuDrawableIds;
import pl.mitenor.floating_menu.FloatingMenuStringIds;
import pl.mitenor.packageinspector.widget.AppDetailItemLayout;
import pl.mitenor.packageinspector.widget.DeviceInfoLineLayout;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
  /**
   * Wrapping the application in AppTheme lets theme attributes used by the layouts resolve during
   * inflation.
   */
  private final ContextThemeWrapper context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

  private <T extends ViewDataBinding> T inflate(int layoutId) {
    // A null parent with attachToParent false yields a binding for a detached root. The generic
    // return lets each caller assign the result to its own binding type without a cast.
    return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
  }

  /**
   * Asserts recursively that each public field of a binding, which includes its generated view
   * references, is non-null. It descends into nested bindings, and a failure names the binding
   * class and the field.
   */
  private static void assertViewsBound(ViewDataBinding binding) throws IllegalAccessException {
    for (Field field : binding.getClass().getFields()) {
      Object value = field.get(binding);
      assertNotNull(binding.getClass().getSimpleName() + "." + field.getName(), value);
      if (value instanceof ViewDataBinding) {
        assertViewsBound((ViewDataBinding) value);
      }
    }
  }

  @Test
  public void dataBindingUtilInflatesEveryMappedLayoutWithItsViews() throws Exception {
    // Each row pairs a layout id with the exact class expected back, so assertSame fails on a
    // subclass or on a different binding.
    Object[][] layouts = {
        {R.layout.activity_about, AboutBinding.class},
        {R.layout.activity_app_detail, DetailBinding.class},
        {R.layout.activity_main, MainBinding.class},
        {R.layout.activity_splash, SplashBindingImpl.class},
        {R.layout.app_list_ads, AdListItemBindingImpl.class},
        {R.layout.device_info_item, LabelDetailBinding.class},
        {R.layout.device_info_line, DividerBinding.class},
        {R.layout.fragment_device_info, DeviceInfoBindingImpl.class},
        {R.layout.fragment_package_apps, AppListBindingImpl.class},
        {R.layout.fragment_package_manage, PackageTabsBindingImpl.class},
        {R.layout.fragment_setting, SettingBindingImpl.class},
        {R.layout.list_app_item, ListAppItemBindingImpl.class},
        {R.layout.search_item_layout, SearchItemBindingImpl.class}};
    for (Object[] layout : layouts) {
      ViewDataBinding binding = inflate((Integer) layout[0]);
      assertSame(layout[1], binding.getClass());
      // The root view must map back to the same binding through getBinding.
      assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
      assertViewsBound(binding);
    }
  }

  @Test
  public void boundListItemShowsItsAppModel() {
    AppModel model = new AppModel();
    model.setAppName("Notes");
    model.setPackageName("org.example.notes");
    model.setIcon(new ColorDrawable(Color.RED));
    ListAppItemBinding binding = ListAppItemBinding.inflate(LayoutInflater.from(context), null, false);
    binding.setItem(model);
    // executePendingBindings applies the item now; otherwise the views would update only on the
    // next frame.
    binding.executePendingBindings();
    assertEquals("Notes", binding.tvAppName.getText().toString());
    assertEquals("org.example.notes", binding.tvPackageName.getText().toString());
    // The icon is compared by identity, so the ImageView must hold the model's own drawable.
    assertSame(model.getIcon(), binding.imageIcon.getDrawable());
  }

  @Test
  public void widgetsApplyTheAttributesOfTheAppLayouts() {
    DetailBinding detail = inflate(R.layout.activity_app_detail);
    // In activity_app_detail, the package row shows its title and divider line but no icon, the
    // header shows its icon, and the modified-date row hides its line.
    assertEquals(context.getString(R.string.detail_package), detail.packageName.getTitle());
    assertEquals(View.GONE, detail.packageName.getImIcon().getVisibility());
    assertEquals(View.VISIBLE, detail.packageName.getLine().getVisibility());
    assertEquals(View.VISIBLE, detail.header.getImIcon().getVisibility());
    assertEquals(View.GONE, detail.modifiedDate.getLine().getVisibility());
    AppDetailItemLayout dataSize = detail.getRoot().findViewById(R.id.detail_data_size);
    // A row given no value is expected to show the not-available text.
    assertEquals(context.getString(R.string.not_available), dataSize.getTvContent().getText().toString());

    SettingBinding setting = inflate(R.layout.fragment_setting);
    assertEquals(context.getString(R.string.setting_rate), setting.settingRate.getTvTitle().getText().toString());
    // The rate row hides its content view, while the APK path row shows its content.
    assertEquals(View.GONE, setting.settingRate.getTvContent().getVisibility());
    assertEquals(View.VISIBLE, setting.settingApkPath.getTvContent().getVisibility());
    assertEquals(View.GONE, setting.settingAbout.getLine().getVisibility());

    DeviceInfoBinding info = inflate(R.layout.fragment_device_info);
    assertEquals(context.getString(R.string.info_sdk_version), info.infoItem1.getTvLabel().getText().toString());
    // With no data bound, the SDK row's detail text is empty after inflation.
    assertEquals("", info.infoItem1.getTvDetail().getText().toString());
    // The section header is expected to be the first child of the row's parent, labelled with the
    // Android section title.
    DeviceInfoLineLayout section = (DeviceInfoLineLayout) ((ViewGroup) info.infoItem1.getParent()).getChildAt(0);
    assertEquals(context.getString(R.string.info_android), section.getTvLabel().getText().toString());
  }

  @Test
  public void floatingMenuButtonOpensAndClosesItsButtons() {
    DetailBinding detail = inflate(R.layout.activity_app_detail);
    FloatingActionMenu menu = detail.getRoot().findViewById(R.id.fab_menu);
    // The menu button is taken as the menu's last child, and the buttons are the container of
    // launchFab, which must be a direct child of the menu.
    View menuButton = menu.getChildAt(menu.getChildCount() - 1);
    View buttons = (View) detail.launchFab.getParent();
    assertSame(buttons.getParent(), menu);
    // The buttons start hidden, and each click on the menu button flips them between GONE and
    // VISIBLE.
    assertEquals(View.GONE, buttons.getVisibility());
    menuButton.performClick();
    assertEquals(View.VISIBLE, buttons.getVisibility());
    menuButton.performClick();
    assertEquals(View.GONE, buttons.getVisibility());
  }

  @Test
  public void floatingMenuIdsNameResourcesOfTheirTypes() {
    Resources resources = context.getResources();
    // getResourceTypeName throws for an id that is not a resource, so these checks also prove that
    // each id resolves.
    assertEquals("dimen", resources.getResourceTypeName(FloatingMenuDimenIds.buttonSize));
    assertEquals("dimen", resources.getResourceTypeName(FloatingMenuDimenIds.spacing));
    assertEquals("dimen", resources.getResourceTypeName(FloatingMenuDimenIds.iconPadding));
    assertEquals("drawable", resources.getResourceTypeName(FloatingMenuDrawableIds.menuIcon));
    assertEquals("string", resources.getResourceTypeName(FloatingMenuStringIds.toggleDescription));
  }
}
