/*
 * Audio message body: every file attachment field plus a playing duration.
 */
package com.velvatra.imservice.attchment;

public interface IAudioAttachment extends IFileAttachment {

    long getDuration();
}
