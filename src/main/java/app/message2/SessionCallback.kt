/*
 * Supplies a session-info hook that does nothing: updates are dropped and every lookup returns
 * null, whatever set type is asked for.
 */
package app.message2

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.channel.repository.model.SessionBaseInfo
import app.im.session2.SessionInfoProvider

class SessionCallback : SessionInfoProvider {
    override fun updateSessionInfos(list: List<SessionBaseInfo>) {
        AppMethodBeat.i(1865);
        AppMethodBeat.o(1865);
    }

    override fun getSessionInfo(setType: Int): SessionBaseInfo? {
        return null;
    }
}
