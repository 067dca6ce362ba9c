package unnamed

import wendu.dsbridgex5.CompletionHandler

/** The bridge callbacks take the page's answer handle under this name: DSBridge's CompletionHandler. */
typealias BridgeHandler = CompletionHandler<String>
