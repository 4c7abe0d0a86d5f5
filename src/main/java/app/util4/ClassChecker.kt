/*
 * Checks whether a class name can be loaded through the current thread's context class loader.
 * checkClassExists enforces this only in production, where it throws ClassNotFoundException;
 * otherwise it returns the name unchanged.
 */
package app.util4

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService

object ClassChecker {
    fun checkClassExists(clazzFullName: String): String {
        AppMethodBeat.i(4516);
        val env = EnvironmentService.getInstance()
        if (env.isProduction && !isClassLoadable(clazzFullName)) {
            AppMethodBeat.o(4516);
            throw ClassNotFoundException("class not found: $clazzFullName")
        }
        AppMethodBeat.o(4516);
        return clazzFullName
    }

    fun isClassLoadable(clazzFullName: String): Boolean {
        AppMethodBeat.i(4517);
        val result = try {
            // A missing context class loader gives false rather than throwing.
            Thread.currentThread().contextClassLoader?.loadClass(clazzFullName) != null
        } catch (e: ClassNotFoundException) {
            false
        }
        AppMethodBeat.o(4517);
        return result
    }
}
