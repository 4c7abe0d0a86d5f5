package app.tab;

/**
 * Position of one tab of the tab strip, as reported to a {@link app.listener3.ReportListener}.
 */
public class TabItem {
}
