/*
 * Receives the result of SecurityRepository.initSmsVerify for SMSVerifyActivity and defers both
 * success and failure handling to ResultSubscriber without extra handling.
 */
package com.elralix.verification.ui

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.elralix.verification.repo.VerifyInitResponse

class VerifyInitSubscriber : ResultSubscriber<VerifyInitResponse>() {

    override fun onSuccess(model: VerifyInitResponse) {
        AppMethodBeat.i(2438);
        super.onSuccess(model)
        AppMethodBeat.o(2438);
    }

    override fun onFailure(code: String?, msg: String?) {
        AppMethodBeat.i(2440);
        super.onFailure(code, msg)
        AppMethodBeat.o(2440);
    }

}
