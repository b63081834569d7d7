package pl.mitenor.floating_menu;

/**
 * The values are compile-time constants, so callers embed them when compiled and must be rebuilt
 * if a value changes.
 */
public final class FloatingMenuDimenIds {
  public static final int firstResId = 2131165345;

  public static final int secondResId = 2131165346;

  public static final int thirdResId = 2131165373;
}
