// Stand-in for SmoothBottomBar's item-selected listener (me.ibrahimsn.lib, not served by a
// registry), kept under the short name the code uses: a(index) is called with the tapped item's
// index, 0 for the first.
package z7;

public interface d_2 {
    void a(int index);
}
