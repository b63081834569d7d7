/*
 * Copies a collection into an array by walking its iterator instead of trusting size, so a
 * collection that changes while it is read still yields exactly the elements iterated. a returns a
 * new Object array. b fills the caller's array when it is large enough, and otherwise a new array
 * of the same component type. Both trim when fewer elements arrive than size reported, and grow by
 * about half when more arrive.
 */
@file:JvmName("c_2")

package o7

import java.util.Arrays

/**
 * Shared zero-length result that a returns for every empty collection.
 */
private val EMPTY = arrayOfNulls<Any>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY
    var os: Array<Any?> = arrayOfNulls(size)
    var index = 0
    while (true) {
        os[index++] = iterator.next()
        if (index < os.size) {
            if (!iterator.hasNext()) {
                return Arrays.copyOf(os, index)
            }
        } else {
            // use hasNext trick as copy doesnt need to grow if done now
            if (!iterator.hasNext()) return os
            // need to grow
            val size = index * 3 + 1 ushr 1
            // (index * 3 + 1) ushr 1 grows the array by about half: index 4 gives 13 ushr 1 = 6.
            // If overflow yields a value not above index, the capacity jumps straight to
            // Int.MAX_VALUE - 2.
            if (size <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                os = Arrays.copyOf(os, Int.MAX_VALUE - 2)
            } else {
                os = Arrays.copyOf(os, size)
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> b(collection: Collection<*>, array: Array<T?>?): Array<T?> {
    if (array == null) throw NullPointerException()
    val size = collection.size
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) {
            array[0] = null
        }
        return array
    }
    var index = 0
    var localArray: Array<T?> = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType as Class<T>, size) as Array<T?>
    while (true) {
        localArray[index++] = iterator.next() as T
        if (index < localArray.size) {
            if (!iterator.hasNext()) {
                if (localArray !== array) {
                    return Arrays.copyOf(localArray, index)
                }
                // When the caller's own array has slots left over, the slot after the last element
                // is nulled to mark where the copied elements end.
                localArray[index] = null
                return localArray
            }
        } else {
            if (!iterator.hasNext()) return localArray
            val size = index * 3 + 1 ushr 1
            if (size <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                localArray = Arrays.copyOf(localArray, Int.MAX_VALUE - 2)
            } else {
                localArray = Arrays.copyOf(localArray, size)
            }
        }
    }
}
