/*
 * Stand-in for the MSA device-identifier SDK's result listener (not served by any registry).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
