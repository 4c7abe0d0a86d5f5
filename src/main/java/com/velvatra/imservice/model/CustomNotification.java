package com.velvatra.imservice.model;

import java.io.Serializable;

/**
 * A custom (non-message) notification handed to CustomNotificationAction handlers.
 */
public class CustomNotification implements Serializable {
}
