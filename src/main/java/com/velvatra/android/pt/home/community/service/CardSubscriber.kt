/*
 * Handles the member-card network result for one community. A success that carries a card opens
 * PtCommunityDetailMemberCardFragment as a dialog, and a failure shows the server message as a
 * toast. The activity is reached only through the WeakReference and is checked with
 * ActivityUtils.isActivityDestroyed before any UI work, so a response that arrives after the
 * screen is gone changes nothing on screen.
 */
package com.velvatra.android.pt.home.community.service

import androidx.appcompat.app.AppCompatActivity
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.home.member.PtCommunityDetailMemberCardFragment
import app.toast.ToastUtils2
import activityutil.ActivityUtils
import java.lang.ref.WeakReference

class CardSubscriber(private val activityRef: WeakReference<AppCompatActivity>, private val communityId: String): ResultSubscriber<CommunityMemberCardDTO>() {


    override fun onSuccesses(dto: CommunityMemberCardDTO?) {
        AppMethodBeat.i(5784);
        showMemberCard(dto)
        AppMethodBeat.o(5784);
    }

    override fun onFailure(code: String?, msg: String?) {
        AppMethodBeat.i(5785);
        // Base-class failure handling runs before the destroyed check, so it happens even when no
        // toast is shown.
        super.onFailure(code, msg)
        val activity = activityRef.get()
        if (ActivityUtils.isActivityDestroyed(activity)) {
            AppMethodBeat.o(5785);
            return
        }
        ToastUtils2.show(msg)
        AppMethodBeat.o(5785);
    }

    private fun showMemberCard(dto: CommunityMemberCardDTO?) {
        AppMethodBeat.i(5782);
        // Base-class success handling runs before the destroyed and null checks, so it happens
        // even when no dialog is opened.
        super.onSuccesses(dto)
        val activity = activityRef.get()
        if (ActivityUtils.isActivityDestroyed(activity)) {
            AppMethodBeat.o(5782);
            return
        }
        if (dto == null) {
            AppMethodBeat.o(5782);
            return
        }
        PtCommunityDetailMemberCardFragment.newInstance(communityId, dto).showDialog(activity?.supportFragmentManager)
        AppMethodBeat.o(5782);
    }
}
