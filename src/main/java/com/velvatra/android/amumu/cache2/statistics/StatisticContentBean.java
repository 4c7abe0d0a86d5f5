/*
 * A serializable record of one business's cache statistics: its name, size text, data path and
 * released file size.
 */
package com.velvatra.android.amumu.cache2.statistics;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.amumu.cache2.CacheConfig;

import java.io.Serializable;

public class StatisticContentBean implements Serializable {
    public StatisticContentBean() {
    }

    /**
     * Only the two-argument plain constructor and this one exist; releaseFileSize starts at 0 in
     * both and must be set directly.
     */
    public StatisticContentBean(String businessName, String size, String diskCachePath) {
        this.businessName = businessName;
        this.size = size;
        this.path = diskCachePath;
    }

    public String size;

    public String path;//data path

    public long releaseFileSize;

    @CacheConfig.BusinessName
    public String businessName;


    /**
     * The body is bracketed by a matching AppMethodBeat.i/o pair with the same number, so the
     * string is built before o is called.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(9092);
        String s = "StatisticContentBean{" +
                "size='" + size + '\'' +
                ", path='" + path + '\'' +
                ", releaseFileSize=" + releaseFileSize +
                ", businessName='" + businessName + '\'' +
                '}';
        AppMethodBeat.o(9092);
        return s;
    }
}
