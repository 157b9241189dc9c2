/*
 * Gathers what a BaseQuickAdapter needs to apply list diffs: a callback that forwards update
 * events to the adapter, an executor that posts results to the main thread, and a copy-on-write
 * list. Results go to the config's main thread executor when one is given. Otherwise they go to
 * the built-in executor, which posts each command to a main-Looper Handler.
 */
package diff

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BrvahListUpdateCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class DiffAdapterHelper<T>(private val adapter: BaseQuickAdapter<T, *>, private val config: DiffConfig<T>) {

    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
    private val listUpdateCallback: ListUpdateCallback = BrvahListUpdateCallback(adapter)
    private val mainThreadExecutor: Executor = MainThreadExecutor()
    private var resultExecutor: Executor = config.mainThreadExecutor ?: mainThreadExecutor
    private val readOnlyList: MutableList<Any> = CopyOnWriteArrayList()//final CopyOnWriteArrayList 保证多线程
}
