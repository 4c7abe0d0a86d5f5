package com.velvatra.debug.bean;

/**
 * One row of the debug menu, read from an entry "title#requestCode[#route]" of its string array;
 * status is the state shown beside the title.
 */
public class DebugItem {
    public String title;
    public int requestCode;
    public String route;
    public String status;
}
