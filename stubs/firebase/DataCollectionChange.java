// Stand-in for the app framework's data-collection change event (not served by a registry): the
// new data-collection default.
package firebase;

public final class DataCollectionChange {
    public final boolean enabled;

    public DataCollectionChange(boolean enabled) {
        this.enabled = enabled;
    }
}
