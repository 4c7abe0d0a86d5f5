/*
 * Log task that collects three fixed text log files from the external files directory into
 * _zegoLog.zip.
 */
package app.logupload;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 即构音视频日志
 */
public class ZegoLogTask extends LogTask {
    public ZegoLogTask(JSONObject config) {
        super(config);
    }

    @Override
    public String getZipName() {
        return "_zegoLog" + ".zip";
    }

    @Override
    public List<String> getLogPaths() {
        AppMethodBeat.i(20349);
        List<String> paths = new LinkedList<>();
        try {
            // If this directory is null, the first add throws and the exception is swallowed, so
            // the list stays empty and hasLogPaths stops the upload.
            File externalDir = EnvironmentService.getInstance().getContext().getExternalFilesDir("");
            paths.add(externalDir.getAbsolutePath() + File.separator + "zegoavlog1.txt");
            paths.add(externalDir.getAbsolutePath() + File.separator + "zegoavlog2.txt");
            paths.add(externalDir.getAbsolutePath() + File.separator + "zegoavlog3.txt");
        } catch (Exception e) {
        }
        AppMethodBeat.o(20349);
        return paths;
    }
}
