package unnamed

/** Answer of the host app's sign-in (AdConfig.loadUserInfo / loadAd): LoadCallback2 under this name. */
typealias UserInfoCallback = LoadCallback2
