package unnamed

/** The signed-in game user as the host app hands it on (UserInfoCallback / LoadCallback2). */
typealias UserInfo = UserInfo3
