/*
 * Holds one fixed int constant, the id of the menu toggle's description string.
 */
package pl.mitenor.floating_menu;

public final class FloatingMenuStringIds {
  public static final int toggleDescription = 2131296441;
}
