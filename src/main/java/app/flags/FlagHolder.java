/*
 * Immutable holder for one boolean flag set at construction.
 */
package app.flags;

public class FlagHolder {

    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
