/*
 * Tests two static methods of c_2 with ordinary lists and with collections whose reported size
 * disagrees with their iterator. The assertions expect the resulting arrays to match the iterated
 * elements in every case.
 */
package o7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class CollectionArraysTest {

    /** A collection whose size() says one thing while its iterator yields the given elements. */
    private static Collection<Object> sized(int size, Object... elements) {
        List<Object> list = Arrays.asList(elements);
        return new AbstractCollection<Object>() {
            @Override public Iterator<Object> iterator() { return list.iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test
    public void toArrayFollowsTheIteratorNotTheSize() {
        assertArrayEquals(new Object[]{"a", "b"}, c_2.a(Arrays.asList("a", "b")));
        // Size 3 with one element: the expected array has length 1, not 3 padded with nulls.
        assertArrayEquals(new Object[]{"a"}, c_2.a(sized(3, "a")));
        // Size 2 with four elements: all four are expected.
        assertArrayEquals(new Object[]{"a", "b", "c", "d"}, c_2.a(sized(2, "a", "b", "c", "d")));
        // Two empty results are expected to be the same instance.
        assertSame(c_2.a(Arrays.asList()), c_2.a(sized(2)));
    }

    @Test
    public void toTypedArrayReusesTheCallersArrayOrAllocates() {
        String[] roomy = {"x", "x", "x", "x"};
        assertSame(roomy, c_2.b(Arrays.asList("a", "b"), roomy));
        // The slot right after the last element is expected to be null while later slots keep "x",
        // as Collection.toArray(T[]) does.
        assertArrayEquals(new String[]{"a", "b", null, "x"}, roomy);

        String[] small = new String[1];
        Object[] grown = c_2.b(Arrays.asList("a", "b", "c"), small);
        // A one-slot array cannot hold three elements, so a new array is expected.
        assertNotSame(small, grown);
        assertArrayEquals(new String[]{"a", "b", "c"}, grown);
        assertArrayEquals(new String[]{"a", "b", "c", "d"}, c_2.b(sized(2, "a", "b", "c", "d"), new String[0]));
        assertArrayEquals(new String[]{"a"}, c_2.b(sized(3, "a"), new String[0]));

        String[] empty = {"x", "y"};
        c_2.b(Arrays.asList(), empty);
        // Even with no elements, the first slot of the given array is expected to be set to null.
        assertNull(empty[0]);
    }
}
