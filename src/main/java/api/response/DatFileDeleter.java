/*
 * Deletes one ".dat" file whose path is built from a directory and a base name. The constructor
 * only prepares an empty pathList.
 */
package api.response;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;
import java.util.ArrayList;

public class DatFileDeleter {
    public final ArrayList<String> pathList;

    public DatFileDeleter() {
        AppMethodBeat.i(18836);
        pathList = new ArrayList<>();
        AppMethodBeat.o(18836);
    }

    /**
     * Returns without touching the disk when pathName is null or empty. Otherwise "/data/x" and
     * "log" give "/data/x" + File.separator + "log.dat", that is "/data/x/log.dat". The file is
     * deleted only if it exists, and the boolean from delete() is not checked.
     */
    public final void deleteDatFile(String pathName, String fileName) {
        AppMethodBeat.i(18837);
        if (TextUtils.isEmpty(pathName)){
            AppMethodBeat.o(18837);
            return;
        }
        String file_path = StringUtils.newBuilder(pathName)
                .append(File.separator)
                .append(fileName)
                .append(".dat")
                .toString();
        File file = new File(file_path);
        if (file.exists()) {
            file.delete();
        }
        AppMethodBeat.o(18837);
    }
}
