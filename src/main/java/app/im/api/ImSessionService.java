/*
 * Session and contact operations, each reporting its outcome through a SendCallback typed to its
 * result. The result is a RecentContact, a ContactResult, or a Boolean for deleting, setting top
 * and muting.
 */
package app.im.api;

import com.velvatra.imservice.constant.SessionTypeEnum;
import com.velvatra.imservice.model.ContactResult;
import com.velvatra.imservice.sdk.RecentContact;

import app.im2.SendCallback;

public interface ImSessionService {

    void getRecentContact(String sessionId, SendCallback<RecentContact> callback);

    void getAllRecentContacts(SendCallback<RecentContact> callback);

    /**
     * offset and limit select a page of contacts for the account.
     */
    void queryContacts(String account, int offset, int limit, SendCallback<ContactResult> callback);

    void deleteSession(String sessionId, SessionTypeEnum sessionType, SendCallback<Boolean> callback);

    void setSessionTop(String sessionId, SessionTypeEnum sessionType, SendCallback<Boolean> callback);

    void setSessionMuted(String sessionId, int mute, SendCallback<Boolean> callback);
}
