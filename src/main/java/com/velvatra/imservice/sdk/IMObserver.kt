package com.velvatra.imservice.sdk

/**
 * Observer of IM events of type T. Its users only keep observers in typed collections, so it
 * declares no member yet.
 */
interface IMObserver<T>
