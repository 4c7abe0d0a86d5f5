/*
 * Accepts only files whose whole name is "cpu" followed by exactly one digit, so "cpu0" to "cpu9"
 * match while "cpu10" or "cpufreq" do not.
 */
package api.response;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class CpuFileFilter implements FileFilter {

  @Override public boolean accept(File pathname) {
    AppMethodBeat.i(19227);
    boolean matches = Pattern.matches("cpu[0-9]", pathname.getName());
    AppMethodBeat.o(19227);
    return matches;
  }
}
