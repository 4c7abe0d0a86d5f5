/*
 * Formats device memory and data-partition storage as readable strings. getStorageInfo builds on
 * the two byte-count helpers. Each helper multiplies the StatFs block size by a block count for
 * the directory Environment.getDataDirectory returns.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import java.io.File;

/**
 * 存储空间和内存工具类
 */
public class StorageMemoryUtils {

    public static String getMemoryInfo() {
        AppMethodBeat.i(11448);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Uses the shared environment context, so the caller passes no Context.
        ActivityManager am = (ActivityManager) EnvironmentService.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memoryInfo);

        // Byte counts are divided as floats, so the output keeps decimals; 2147483648 available
        // bytes prints as 2048.0.
        final float OneMb = 1024 * 1024;
        float availMb = memoryInfo.availMem * 1.0f / OneMb;
        float totalMb = memoryInfo.totalMem * 1.0f / OneMb;
        // The second figure is total minus available, in the same unit.
        float unUseMb = totalMb - availMb;
        String result = "可用:" + availMb + "MB,已用:" + unUseMb + "MB";
        AppMethodBeat.o(11448);
        return result;
    }

    public static String getStorageInfo() {
        AppMethodBeat.i(11449);
        // The int product 1073741824 still fits in an int before it is widened to float.
        float oneGb = 1024 * 1024 * 1024;
        float totalGb = getDataTotalBytes() * 1.0f / oneGb;
        float availGb = getDataAvailableBytes() * 1.0f / oneGb;
        float unUseGb = totalGb - availGb;
        String result = "可用:" + availGb + "GB,已用:" + unUseGb + "GB";
        AppMethodBeat.o(11449);
        return result;
    }

    /**
     * 获取Data分区的空闲空间大小
     */
    public static long getDataAvailableBytes() {
        AppMethodBeat.i(11452);
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong(); // 获取每个块占用的大小（通常同一设备上是一样大的）
        long availableBlocks = stat.getAvailableBlocksLong();//获取可用的块数量

        // Multiplying in long keeps partitions above 2 GB from overflowing.
        long realDataAvailableBytes = blockSize * availableBlocks;
        AppMethodBeat.o(11452);
        return realDataAvailableBytes;
    }

    /**
     * 获取Data分区的总空间大小
     */
    public static long getDataTotalBytes() {
        AppMethodBeat.i(11451);
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong(); // 获取每个块占用的大小（通常同一设备上是一样大的）
        long totalBlocks = stat.getBlockCountLong();//获取总块数量

        long realDataTotalBytes = blockSize * totalBlocks;
        AppMethodBeat.o(11451);
        return realDataTotalBytes;
    }

}
