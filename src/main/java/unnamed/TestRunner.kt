package unnamed

import kotlinx.coroutines.CancellationException

/**
 * Runs [testBody] on [testContext] and fails if any recorded exception is not a cancellation.
 *
 * @param testContext a [TestContext], by default a [TestContext] is created
 * @param testBody a [TestContext]'s extension function
 */
@Deprecated(
    "This API has been deprecated to integrate with Structured Concurrency.",
    ReplaceWith("testContext.runBlockingTest(testBody)",
        "kotlin.coroutines.test")
)
public fun runTest(
    testContext: TestContext = TestContext(),
    testBody: TestContext.() -> Unit
) {
    testBody(testContext)
    if (testContext.exceptions().any { it !is CancellationException })
        throw AssertionError(
            "Coroutine encountered unhandled exceptions:\n${testContext.exceptions()}"
        )
}
