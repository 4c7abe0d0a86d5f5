/*
 * Log task that uploads the single .xlog file for the day named by the first monitorTime entry,
 * zipped as _TRTCLog.zip.
 */
package app.logupload;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 音视频sdk trtc Log
 */
public class TrtcLogTask extends LogTask {
    /**
     * These fields are initialized only after the super constructor returns; getZipName does not
     * use them, so its call from that constructor is not affected.
     */
    public String filePrefix = "LiteAV_C_";
    public String fileSuffix = ".xlog";
    public TrtcLogTask(JSONObject config) {
        super(config);
    }

    @Override
    public String getZipName() {
        return "_TRTCLog" + ".zip";
    }

    @Override
    public List<String> getLogPaths() {
        AppMethodBeat.i(20328);
        List<String> paths = new LinkedList<>();
        if (config != null) {
            // Strips the dashes from the first monitorTime entry, so a dashed date such as
            // "yyyy-MM-dd" becomes "yyyyMMdd" and the file becomes "LiteAV_C_yyyyMMdd.xlog" in the
            // internal files directory.
            String date = config.getJSONArray("monitorTime").getString(0).replace("-", "");
            String fileName = filePrefix + date + fileSuffix;
            paths.add(EnvironmentService.getInstance().getContext().getFilesDir().getPath() + File.separator + fileName);
        }
        AppMethodBeat.o(20328);
        return paths;
    }
}
