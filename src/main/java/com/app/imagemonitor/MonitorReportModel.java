package com.app.imagemonitor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder of a URL, a file type, a list of integer rules, a download duration and a
 * message, filled by either constructor.
 */
public class MonitorReportModel implements Serializable {
    public String  url;
    public int fileType;
    public ArrayList<Integer> rules;
    public long downloadDuration;
    public String msg;

    public MonitorReportModel(String url, int fileType,  ArrayList<Integer> rules, long downloadDuration, String msg) {
        this.url = url;
        this.fileType = fileType;
        // The list is kept by reference, so later changes the caller makes to it show up here.
        this.rules = rules;
        this.downloadDuration = downloadDuration;
        this.msg = msg;
    }

    public MonitorReportModel(String url, int fileType,  ArrayList<Integer> rules, long downloadDuration) {
        // Delegates with an empty message, so msg is never null for objects built this way.
        this(url, fileType, rules, downloadDuration, "");
    }
}
