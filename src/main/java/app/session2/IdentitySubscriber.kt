/*
 * Response subscriber with an identity converter, so T reaches the callback unchanged.
 */
package app.session2

import callback2.KeyedCallback

class IdentitySubscriber<R, T>(request: R, callBack: KeyedCallback<R, T>, tag: String?) :
    ResponseSubscriber<R, T, T>(request, callBack, {it}, tag){

}
