package com.app.imagemonitor;

import java.io.Serializable;

/**
 * Serializable holder of seven public fields for one request record. The single constructor fills
 * them in parameter order, and the fields stay public and mutable afterwards.
 */
public class MonitorPeriodReportModel implements Serializable {
    public String url;
    public int fileType;
    public long period;
    public int connectionType;
    public int code;
    public long date;
    public long responseByte;

    public MonitorPeriodReportModel(String url, int fileType,  long period, int connectionType, int code, long date, long responseByte) {
        this.url = url;
        this.fileType = fileType;
        this.period = period;
        this.connectionType = connectionType;
        this.code = code;
        this.date = date;
        this.responseByte = responseByte;
    }
}
