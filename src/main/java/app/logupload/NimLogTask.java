/*
 * Log task that zips the files of one directory, nim/log under the app's cache directory, into
 * _nimLog.zip.
 */
package app.logupload;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 网易云信sdk日志
 */
public class NimLogTask extends LogTask {
    public NimLogTask(JSONObject config) {
        super(config);
    }

    @Override
    public String getZipName() {
        return "_nimLog" + ".zip";
    }

    @Override
    public List<String> getLogPaths() {
        AppMethodBeat.i(20314);
        List<String> paths = new LinkedList<>();
        // This is a directory, so zipFiles adds only the files directly inside it.
        paths.add(EnvironmentService.getInstance().getContext().getCacheDir() + File.separator + "nim" + File.separator + "log");
        AppMethodBeat.o(20314);
        return paths;
    }
}
