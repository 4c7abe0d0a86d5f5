package app.im2;

import androidx.annotation.NonNull;

import com.velvatra.imservice.IMessage;
import com.velvatra.imservice.constant.SessionTypeEnum;
import com.velvatra.imservice.model.SessionInfo;

/**
 * Creates messages for a session.
 */
public interface MessageFactory {

    /**
     * Creates a message instance.
     *
     * @param info session info
     * @param sessionType session type
     * @param creatorId creator id
     *
     * @return an {@link IMessage} instance
     */
    IMessage createMessage(@NonNull SessionInfo info, SessionTypeEnum sessionType, long creatorId);
}
