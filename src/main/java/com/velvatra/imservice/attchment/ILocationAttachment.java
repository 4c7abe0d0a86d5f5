/*
 * Location message body: latitude and longitude as doubles, plus address text.
 */
package com.velvatra.imservice.attchment;

public interface ILocationAttachment extends MsgAttachment {

    double getLatitude();

    double getLongitude();

    String getAddress();
}
