package com.velvatra.imservice.sdk;

import java.io.Serializable;

/**
 * Status-bar notification settings that SDKOptions carries; nothing reads its fields yet.
 */
public class StatusBarNotificationConfig implements Serializable {
}
