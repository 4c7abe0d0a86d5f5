package com.velvatra.imservice.sdk;

/**
 * Gives the IM SDK users' nicknames and avatars (SDKOptions.userInfoProvider); nothing calls it yet.
 */
public interface UserInfoProvider {
}
