package ip;

import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.velvatra.imservice.constant.NotificationTypeEnum;
import com.velvatra.imservice.team.constant.TeamFieldEnum;

/**
 * Converts the NIM SDK's enums to the app's own IM enums and back: notification kinds by their
 * code, team fields by name. A null stays null.
 */
public final class EnumConverter {

    private EnumConverter() {
    }

    public static NotificationTypeEnum toImNotificationType(NotificationType type) {
        return type == null ? null : NotificationTypeEnum.typeOfValue(type.getValue());
    }

    public static NotificationType toNimNotificationType(NotificationTypeEnum type) {
        return type == null ? null : NotificationType.typeOfValue(type.getValue());
    }

    public static TeamFieldEnum toImTeamField(com.netease.nimlib.sdk.team.constant.TeamFieldEnum field) {
        return field == null ? null : TeamFieldEnum.valueOf(field.name());
    }
}
