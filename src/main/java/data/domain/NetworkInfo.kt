package data.domain

class NetworkInfo {
    var totalStorage: Long = 0
    var totalMemory: Long = 0
    var availableMemory: Long = 0
}
