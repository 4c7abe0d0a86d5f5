package com.velvatra.imservice.sdk.mixpush;

import java.io.Serializable;

/**
 * Third-party push settings that SDKOptions carries (mixPushConfig); nothing reads its fields yet.
 */
public class MixPushConfig implements Serializable {
}
