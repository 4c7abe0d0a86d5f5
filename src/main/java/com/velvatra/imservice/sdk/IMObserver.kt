package com.velvatra.imservice.sdk

/**
 * An observer that the IM code keeps per event type (login status, messages, attachment progress).
 */
interface IMObserver<T>
