// Stand-in for the app framework's handle on the running app (not served by a registry): whether
// it can report changes of the data-collection default, and that default.
package firebase;

public interface AppHandle {
    boolean canTrackDataCollectionChanges();

    boolean isDataCollectionDefaultEnabled();
}
