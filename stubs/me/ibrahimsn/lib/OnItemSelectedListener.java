// Stand-in for SmoothBottomBar's item-selected listener (me.ibrahimsn.lib, not served by a
// registry): onItemSelect(index) is called with the tapped item's index, 0 for the first.
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    void onItemSelect(int index);
}
