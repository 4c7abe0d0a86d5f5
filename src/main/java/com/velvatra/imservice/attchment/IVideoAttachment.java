/*
 * Video message body: file attachment fields plus duration, width, height, thumbnail URL.
 */
package com.velvatra.imservice.attchment;

public interface IVideoAttachment extends IFileAttachment {

    long getDuration();

    int getWidth();

    int getHeight();

    String getThumbUrl();
}
