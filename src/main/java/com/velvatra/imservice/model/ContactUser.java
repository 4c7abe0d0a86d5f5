/*
 * Plain public-field record of a contact's account id, version, avatar, nickname and ext.
 */
package com.velvatra.imservice.model;

public class ContactUser {
    public String accId;
    public long version;
    public String avatar;
    public String nickname;
    public String ext;
}
