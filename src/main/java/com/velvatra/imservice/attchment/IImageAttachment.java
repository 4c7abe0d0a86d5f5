/*
 * Image message body: the file attachment fields plus width, height and thumbnail URL.
 */
package com.velvatra.imservice.attchment;

public interface IImageAttachment extends IFileAttachment {

    int getWidth();

    int getHeight();

    String getThumbUrl();
}
