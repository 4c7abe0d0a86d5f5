/*
 * Turns each Response from an Rx stream into exactly one callback outcome, keyed by the original
 * request. A response counts as success only when success is true and code equals "8000". Its
 * result then passes through convert, and a null result is routed to failure. Every failure path
 * reports an HM_NET_ERROR event before calling onFailure.
 */
package app.session2

import app.util.GsonHelper
import app.log2.HermesLogger
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.channel.repository.model.Response
import com.velvatra.hermes.comm.consts.HermesException
import callback2.KeyedCallback
import observer.BaseObserver

open class ResponseSubscriber<R, T, CT>(private val request: R, private val callBack: KeyedCallback<R, CT>,
                                   private val convert: Function1<T?, CT?>,
                                   private val tag: String?) : BaseObserver<Response<T>?>() {

    private val logTag = "HttpSubscriber"
    /**
     * Serialized once at construction and reused in every log line and error report.
     */
    private val requestInfo = GsonHelper.toJson(request)

    override fun onNext(response: Response<T>?) {
        AppMethodBeat.i(14313);
        var msg = "$tag request=${requestInfo} response=${GsonHelper.toJson(response)}"
        if (response == null) {
            handleError(Throwable("Empty Response"))
        } else if (response.success && response.code == "8000") {
            onSuccess(response.result)
        } else {
            handleError(HermesException(response.success, response.code, msg))
        }
        // Logged after the callback has run, and it includes the full serialized response.
        HermesLogger.info(logTag, msg)
        AppMethodBeat.o(14313);
    }

    open fun onSuccess(result: T?) {
        AppMethodBeat.i(14315);
        val ret: CT? = convert(result)
        // A successful response whose converted result is null still ends in onFailure, never
        // onSuccess.
        if (ret == null) {
            handleError(Throwable("result==null"))
        } else {
            callBack.onSuccess(request, ret)
        }
        AppMethodBeat.o(14315);
    }

    override fun onError(t: Throwable?) {
        AppMethodBeat.i(14316);
        handleError(t)
        AppMethodBeat.o(14316);
    }

    /**
     * Left empty because onNext and onError already deliver every outcome to the callback.
     */
    override fun onComplete() {

    }

    private fun handleError(t: Throwable?) {
        AppMethodBeat.i(14317);
        HermesLogger.reportEvent(logTag, "HM_NET_ERROR", "tag=${tag}", "error = ${t?.message} , request = $requestInfo")
        callBack.onFailure(request, t)
        AppMethodBeat.o(14317);
    }

}
