/*
 * Holds three fixed int constants, the floating menu's dimension ids.
 */
package pl.mitenor.floating_menu;

public final class FloatingMenuDimenIds {
  public static final int buttonSize = 2131165345;

  public static final int spacing = 2131165346;

  public static final int iconPadding = 2131165373;
}
