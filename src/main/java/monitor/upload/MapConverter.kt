/*
 * Lets Room store a string-to-string map as a single JSON text column, converting both ways with
 * the shared Gson instance.
 */
package monitor.upload

import androidx.room.TypeConverter
import app.monitor.PerformanceMonitor
import com.google.gson.reflect.TypeToken

class MapConverter {

        /**
         * The subclass keeps the full generic type so that Gson can rebuild a Map<String,String>.
         */
        class MapTypeToken: TypeToken<Map<String,String>>()

        @TypeConverter
        fun toMap(value: String?): Map<String, String>? {
            val listType = MapTypeToken().type
            return PerformanceMonitor.instance.gson.fromJson(value, listType)
        }

        @TypeConverter
        fun toJson3(map: Map<String, String>?): String? {
            val listType = map
            return PerformanceMonitor.instance.gson.toJson(listType)
        }
}
