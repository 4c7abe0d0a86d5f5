package network

import app.util6.WhiteDomainRepository
import observer.BaseObserver

/** Entry for the H5 container's requests: the white-domain list is fetched through WhiteDomainRepository. */
class NetworkApi private constructor() {

    fun fetchWhiteList(observer: BaseObserver<Any?>) {
        WhiteDomainRepository.getWhiteDomains().subscribe(observer)
    }

    companion object {
        private val instance = NetworkApi()

        @JvmStatic
        fun getInstance(): NetworkApi = instance
    }
}
