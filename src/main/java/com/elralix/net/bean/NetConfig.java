package com.elralix.net.bean;

/**
 * Settings of the network module, given to NetModule.init.
 */
public class NetConfig {
    /**
     * Logs the encrypt and decrypt steps of each request.
     */
    public boolean loganEnable;
}
