/*
 * Serializable badge record whose instances are ordered by their version string read as a whole
 * number. Both compareTo overloads end in the typed one, which parses each version into a long and
 * compares the two numbers. toString prints the fields in one line.
 */
package com.velvatra.lib.reddot.repo;

import androidx.annotation.Keep;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

@Keep
public class Badge implements Serializable, Comparable {
    public int countMax;
    public String countSuf;
    public List<String> depends;
    public String icon;
    public String iconSize;
    public int showCount;
    public String showText;
    public String sideText;
    public String tagId;
    public int type;
    public String version;

    /**
     * Any version that does not parse, including null, counts as 0, so a badge with version "12"
     * sorts after one with "abc", and "abc" ties with null.
     */
    private long getVersionLong(String version) {
        AppMethodBeat.i(2267);
        long versionLong = 0;
        try {
            versionLong = Long.parseLong(version);
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(2267);
        return versionLong;
    }

    @Override
    public int compareTo(Object other) {
        AppMethodBeat.i(2269);
        // The cast throws ClassCastException for a non-Badge argument; a null argument passes the
        // cast and reaches the null check in the typed overload.
        int compareTo = compareTo((Badge) other);
        AppMethodBeat.o(2269);
        return compareTo;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(2268);
        String str = "Badge{tagId='" + this.tagId + "', depends=" + this.depends + ", version='" + this.version + "', showText='" + this.showText + "', showCount=" + this.showCount + ", countMax=" + this.countMax + ", countSuf='" + this.countSuf + "', icon='" + this.icon + "', type=" + this.type + "', sideText=" + this.sideText + '}';
        AppMethodBeat.o(2268);
        return str;
    }

    public int compareTo(Badge badge) {
        AppMethodBeat.i(2266);
        // A null badge sorts before this one. Otherwise the order is numeric, not textual: version
        // "10" against "9" compares 10 with 9 and gives a positive result.
        if (badge == null) {
            AppMethodBeat.o(2266);
            return 1;
        }
        int compare = Long.compare(getVersionLong(this.version), getVersionLong(badge.version));
        AppMethodBeat.o(2266);
        return compare;
    }
}
