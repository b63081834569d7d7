/*
 * Holds one fixed int constant, the floating menu's icon drawable id.
 */
package pl.mitenor.floating_menu;

public final class FloatingMenuDrawableIds {
  public static final int menuIcon = 2131230827;
}
