/*
 * Storage and memory figures as Longs, each 0 until set; no unit is fixed here.
 */
package data.domain

class StorageInfo {
    var totalStorage: Long = 0
    var totalMemory: Long = 0
    var availableMemory: Long = 0
}
