/*
 * Accumulates count, mean, min, max and the sum of squared deviations one value at a time, using
 * Welford's running update so that no values are stored. The bulk adders widen each element to
 * double and feed add in order, and toStats copies the current fields into a Guava Stats. Any
 * non-finite value makes sumOfSquaresOfDeviations NaN for good, and mergeNonFiniteMean then
 * decides the mean.
 */
package app.math;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.math.Stats;

import java.util.Iterator;

@GwtIncompatible
@Beta
public final class StatsAccumulator {
    public long count = 0;
    /**
     * Stays NaN until the first add overwrites it, so Math.min and Math.max below never see this
     * NaN.
     */
    public double max = Double.NaN;
    public double mean = 0.0d;
    public double min = Double.NaN;
    public double sumOfSquaresOfDeviations = 0.0d;

    /**
     * value is returned when previousMean is finite; previousMean when value is or both are equal;
     * NaN otherwise.
     */
    public static double mergeNonFiniteMean(double previousMean, double value) {
        if (DoubleUtils.isFinite(previousMean)) {
            return value;
        }
        // Combining +infinity with a finite value keeps +infinity, while +infinity and -infinity
        // give NaN.
        if (DoubleUtils.isFinite(value) || previousMean == value) {
            return previousMean;
        }
        return Double.NaN;
    }

    public void add(double d) {
        if (this.count == 0) {
            this.count = 1;
            this.mean = d;
            this.min = d;
            this.max = d;
            if (!DoubleUtils.isFinite(d)) {
                this.sumOfSquaresOfDeviations = Double.NaN;
                return;
            }
            return;
        }
        this.count++;
        if (DoubleUtils.isFinite(d) && DoubleUtils.isFinite(this.mean)) {
            double delta = d - this.mean;
            this.mean += delta / this.count;
            // Uses both the old and the new mean: adding 2 then 4 moves the mean to 3 and adds 2 *
            // (4 - 3) = 2.
            this.sumOfSquaresOfDeviations += delta * (d - this.mean);
        } else {
            this.mean = mergeNonFiniteMean(this.mean, d);
            this.sumOfSquaresOfDeviations = Double.NaN;
        }
        this.min = Math.min(this.min, d);
        this.max = Math.max(this.max, d);
    }

    public void addAllIterable(Iterable<? extends Number> iterable) {
        Iterator<? extends Number> it = iterable.iterator();
        while (it.hasNext()) {
            add(it.next().doubleValue());
        }
    }

    public void addAllIterator(Iterator<? extends Number> it) {
        while (it.hasNext()) {
            add(it.next().doubleValue());
        }
    }

    public void addAllDoubles(double... values) {
        for (double d : values) {
            add(d);
        }
    }

    public void addAllInts(int... values) {
        for (int i : values) {
            add(i);
        }
    }

    public void addAllLongs(long... values) {
        for (long value : values) {
            add(value);
        }
    }

    public Stats toStats() {
        return new Stats(this.count, this.mean, this.sumOfSquaresOfDeviations, this.min, this.max);
    }
}
