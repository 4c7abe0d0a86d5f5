/*
 * Serializable contract for a chat message. It covers identifiers (uuid, database id and a
 * separate message id), session type and id, direction, content, attachment, sender, local and
 * remote extension maps, push payload and an untyped tag. State appears twice: as enums (status,
 * attach status) and as ints limited by the MsgType annotation groups for send, read and attach
 * state.
 */
package com.velvatra.imservice;

import androidx.annotation.Nullable;

import com.velvatra.imservice.attchment.MsgAttachment;
import com.velvatra.imservice.constant.AttachStatusEnum;
import com.velvatra.imservice.constant.MsgDirectionEnum;
import com.velvatra.imservice.constant.MsgStatusEnum;
import com.velvatra.imservice.constant.MsgType;
import com.velvatra.imservice.constant.MsgTypeEnum;
import com.velvatra.imservice.constant.SessionTypeEnum;
import com.velvatra.imservice.model.AntiSpamOption;
import com.velvatra.imservice.model.CustomMessageConfig;

import java.io.Serializable;
import java.util.Map;

public interface IMessage extends Serializable {

  boolean isRemoteRead();

  boolean isTheSame(IMessage message);

  MsgTypeEnum getMsgType();

  String getUuid();

  String getDbMsgId();

  SessionTypeEnum getSessionType();

  String getSessionId();

  CustomMessageConfig getConfig();

  long getTime();

  MsgStatusEnum getStatus();

  AttachStatusEnum getAttachStatus();

  MsgDirectionEnum getDirect();

  String getContent();

  MsgAttachment getAttachment();

  void setAttachStatus(AttachStatusEnum attachStatus);

  void setContent(String content);

  void setConfig(CustomMessageConfig config);

  void setAttachment(MsgAttachment attachment);

  void setDirect(MsgDirectionEnum direct);

  @Deprecated
  void setStatus(MsgStatusEnum status);

  String getFromAccount();

  String getFromNick();

  void setLocalExtension(Map<String, Object> localExtension);

  Map<String, Object> getLocalExtension();

  void setRemoteExtension(Map<String, Object> remoteExtension);

  Map<String, Object> getRemoteExtension();

  String getYxMessageId();

  Map<String, Object> getPushPayload();

  /**
   * Return values come from the MsgType.SendStatus int group; the read and attach getters and the
   * three setters below follow the same pattern with their own groups.
   */
  @MsgType.SendStatus
  int getMsgSendState();

  @MsgType.ReadStatus
  int getMsgReadState();

  @MsgType.AttachStatus
  int getMsgAttachState();

  void setMsgSendState(@MsgType.SendStatus int msgSendState);

  void setMsgReadState(@MsgType.ReadStatus int msgReadState);

  void setMsgAttachState(@MsgType.AttachStatus int msgAttachState);

  /**
   * The tag is an untyped nullable slot, so callers must cast the result of getTag and handle
   * null.
   */
  void setTag(@Nullable Object tag);

  @Nullable
  Object getTag();

  void setFromAccount(String fromAccount);

  void setNIMAntiSpamOption(AntiSpamOption option);
}
