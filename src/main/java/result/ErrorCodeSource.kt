/*
 * Derives code from isAvailable: -99 when true, -100 when false.
 */
package result

interface ErrorCodeSource : CodeSource {
    val isAvailable: Boolean
    override val code: Int
        get() = if (isAvailable) {
            -99
        } else {
            -100
        }
}
