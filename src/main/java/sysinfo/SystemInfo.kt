/*
 * Reads device facts from Linux proc files and DNS, and formats stack traces as text. Each
 * property reads its source again on every access. Read failures are swallowed, so callers get an
 * empty map, the 1000 MB default or an empty list rather than an exception.
 */
package sysinfo

import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.StringWriter
import java.net.InetAddress
import java.util.HashMap
import java.util.Scanner
import kotlin.math.roundToInt

object SystemInfo {
    /**
     * Each "key: value" line becomes an entry, and a repeated key, as in per-processor blocks,
     * keeps its last value.
     */
    val cpuInfo: Map<String, String>
        get() {
            val cpuInfo = HashMap<String, String>()
            try {
                Scanner(File("/proc/cpuinfo")).use { scanner ->
                    while (scanner.hasNextLine()) {
                        val line = scanner.nextLine()
                        val infos = line.split(": ")
                        if (infos.size > 1) {
                            cpuInfo[infos[0].trim { it <= ' ' }] = infos[1].trim { it <= ' ' }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            return cpuInfo
        }

    fun stackTraceToString(throwable: Throwable): String {
        val sw = StringWriter()
        throwable.printStackTrace(PrintWriter(sw))
        return sw.toString()
    }

    val memoryMb: Int
        get() {
            // Returned if the file cannot be read; only IOException is caught, so an unparsable
            // number still propagates.
            var res = 1000
            try {
                RandomAccessFile("/proc/meminfo", "r").use { reader ->
                    val load = reader.readLine().split(" kB").toTypedArray()[0].split(" ").toTypedArray()
                    res = load[load.size - 1].toInt()
                    res = (res.toFloat() / 1024).roundToInt()
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            return res
        }

    fun resolveHosts(host: String): ArrayList<String> {
        val ips: ArrayList<String> = ArrayList()
        try {
            // Every address for the host is returned as text, IPv4 and IPv6 alike, and an
            // unresolvable host gives an empty list.
            val addresses: Array<InetAddress>? = InetAddress.getAllByName(host)
            addresses?.forEach {
                ips.add(it.hostAddress)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ips
    }
}
