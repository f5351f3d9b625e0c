/*
 * Claims SQLite full, can't-open and disk I/O exceptions thrown off the main thread when the
 * device reports no available external storage. It notifies an optional callback of them on a
 * background executor.
 */
package gsdk.impl.main

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteFullException
import com.bytedance.ttgame.sdk.module.utils.DeviceInfo

/**
 * 对sql异常做特殊处理的Plugin
 */
internal class DatabaseExceptionPlugin constructor(private val handler: DatabaseExceptionCallback?) : CrashPlugin() {

  override fun shouldHandleException(t: Thread, e: Throwable): Boolean {
    // 只有 SQLiteException 才会进行特殊处理
    if (e !is SQLiteException) {
      return false
    }
    // 不处理主线程
    if ("main" == t.name) {
      return false
    }
    // 不处理有剩余空间的
    if (DeviceInfo.getAvailableExternalStorageSize() > 0) {
      return false
    }
    // 只处理这几种类型的异常
    val isTargetException = e is SQLiteFullException
        || e is SQLiteCantOpenDatabaseException
        || e is SQLiteDiskIOException

    // The callback runs later on the executor, so the return value below does not wait for it;
    // without a handler the exception is still claimed.
    if (isTargetException && handler != null) {
      ExecutorHub.getInstance().getExecutor(3)
          .execute {
            handler.onDatabaseException(t, e)
          }
    }

    return isTargetException
  }

  public override fun getName(): String {
    return "DatabaseExceptionPlugin"
  }

  public override fun isEnabledByDefault(): Boolean {
    return true
  }

  internal interface DatabaseExceptionCallback {
    fun onDatabaseException(thread: Thread?, throwable: Throwable?)
  }
}
