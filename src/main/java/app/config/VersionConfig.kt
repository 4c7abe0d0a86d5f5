/*
 * Holds one integer, version, set once when the object is first accessed, from
 * ResourceIds.containerVersionCode through colorCompat.
 */
package app.config

import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.colorCompat

/**
 * 版本配置管理器
 */
object VersionConfig {
    // 读取container_version_code资源
    val version: Int

    init {
        AppMethodBeat.i(25460)
        version = ResourceIds.containerVersionCode.colorCompat
        AppMethodBeat.o(25460)
    }
}
