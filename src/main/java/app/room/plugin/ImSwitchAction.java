/*
 * Update function that writes a captured IM send type into an AccountInfo through
 * ConnectPlugin.setImSendType.
 */
package app.room.plugin;

import app.user.AccountInfo;

import functions.Function;

public final class ImSwitchAction implements Function {
    public final int imSendType;

    public ImSwitchAction(int i) {
        this.imSendType = i;
    }

    @Override
    public final Object apply(Object obj) {
        return ConnectPlugin.setImSendType(this.imSendType, (AccountInfo) obj);
    }
}
