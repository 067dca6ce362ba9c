package unnamed

/** The ad loading indicator under the name some callers use (record/start/showLoading, clear/hideLoading). */
typealias AdStats = AdManager2
