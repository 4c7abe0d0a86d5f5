/*
 * Finds the current process name in stages. On API 28 and above it calls
 * Application.getProcessName, and below that it calls ActivityThread.currentProcessName through
 * reflection. An exception or an empty result falls through to polling
 * ActivityManager.runningAppProcesses for the entry whose pid matches this process. The
 * do/while(false) exists only so that break can skip the polling.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build

internal object ProcessUtils {

  @JvmStatic
  fun getProcessName(context: Application): String {
    var processName: String? = null

    // try to get processName via Application.getProcessName or ActivityThread.currentProcessName.
    do {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          processName = Application.getProcessName()
          if (!processName.isNullOrEmpty()) {
            break
          }
        } else {
          val clazz = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
          val method = clazz.getDeclaredMethod("currentProcessName")
          method.isAccessible = true
          val result = method.invoke(null)
          if (result is String) {
            processName = result
          }

          if (!processName.isNullOrEmpty()) {
            break
          }
        }
      } catch (th: Throwable) {
        //ignore
      }

      var manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

      // try to get processName via ActivityManager.RunningAppProcesses.
      while (true) {
        manager.runningAppProcesses?.forEach {
          if (it.pid == android.os.Process.myPid()) {
            processName = it.processName
          }
        }

        if (!processName.isNullOrEmpty()) {
          return processName as String
        }

        try {
          Thread.sleep(100)
        } catch (ex: InterruptedException) {
          ex.printStackTrace()
        }
      }
    } while (false)

    return processName as String
  }
}
