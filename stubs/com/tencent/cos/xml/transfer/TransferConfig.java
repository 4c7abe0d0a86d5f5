/*
 * Stand-in for the Tencent COS SDK's transfer settings (not served by any registry).
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
