/*
 * Bundles the diff item callback with the executors that run diffing and deliver its results.
 * Builder.build fills in a missing background executor with a two-thread pool. That pool is
 * created once and shared by every config built without an executor. The main thread executor may
 * stay null.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DiffConfig<T> constructor(
    val mainThreadExecutor: Executor?,
    private val backgroundThreadExecutor: Executor,
    val diffCallback: DiffUtil.ItemCallback<T>
) {


    class Builder<T> constructor(private val diffCallback: DiffUtil.ItemCallback<T>) {

        private var mainThreadExecutor: Executor? = null

        private var backgroundExecutor: Executor? = null

        fun build(): DiffConfig<T> {
            if (backgroundExecutor == null) {
                // The null check runs under LOCK, so concurrent build calls still create only one
                // shared pool.
                synchronized(LOCK) {
                    if (sharedExecutor == null) {
                        sharedExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                backgroundExecutor = sharedExecutor
            }
            return DiffConfig<T>(mainThreadExecutor, backgroundExecutor!!, diffCallback)
        }

        companion object {
            private val LOCK = Any()
            private var sharedExecutor: Executor? = null
        }
    }
}
