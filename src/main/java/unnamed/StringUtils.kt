package unnamed

/** The same string checks, under the name some answer parsers import. */
typealias StringUtils = StringUtils2
