package result

/**
 * A source of the code reported to ResponseCallback.onFailure.
 */
interface CodeSource {
    val code: Int
}
