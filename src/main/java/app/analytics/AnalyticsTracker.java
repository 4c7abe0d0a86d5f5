package app.analytics;

/**
 * The start-up module StartupMonitor registers as AnalyticsTracker: CommonbizInit, which starts the
 * VolcEngine tracker and mirrors qualifying analytics events to it.
 */
public class AnalyticsTracker extends CommonbizInit {
}
