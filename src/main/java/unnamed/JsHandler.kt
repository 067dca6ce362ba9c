package unnamed

import wendu.dsbridgex5.CompletionHandler

/** The game page's answer handle for an asynchronous bridge call: DSBridge's CompletionHandler. */
typealias JsHandler = CompletionHandler<String>
