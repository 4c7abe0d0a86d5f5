package com.velvatra.imservice.sdk;

import java.io.Serializable;

/**
 * Server address settings that SDKOptions carries (serverConfig); nothing reads its fields yet.
 */
public class ServerAddresses implements Serializable {
}
