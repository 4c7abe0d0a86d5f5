/*
 * Keeps a mutable set of gateway hosts whose POST data should be encrypted, seeded with six
 * built-in gateways, and answers whether a given host is in it.
 */
package com.elralix.net.util

import com.bx.calmelor.trace.core.AppMethodBeat

class SecurityUtil {
    companion object {
        const val TEST_GATEWAY = "test-gateway.service-one.example"
        const val UAT_GATEWAY = "uat-gateway.service-one.example"
        const val BIXIN_GATEWAY = "gateway.service-two.example"
        const val YUER_GATEWAY = "gateway.service-three.example"
        const val XXQ_GATEWAY = "gateway.service-four.example"
        const val TANGGUO_GATEWAY = "gateway.service-five.example"

        /**
         * 需要加密的host：用于post data请求加密
         */
        @JvmField
        val encryptHostList: MutableSet<String> = mutableSetOf(
            TEST_GATEWAY, UAT_GATEWAY, BIXIN_GATEWAY, YUER_GATEWAY, XXQ_GATEWAY, TANGGUO_GATEWAY
        )

        @JvmStatic
        fun addEncryptHost(host: String?) {
            AppMethodBeat.i(2620)
            // Null or blank hosts are ignored here and in removeEncryptHost, so neither can enter
            // or leave the set.
            if (host.isNullOrBlank()) {
                AppMethodBeat.o(2620)
                return
            }
            encryptHostList.add(host)
            AppMethodBeat.o(2620)
        }

        @JvmStatic
        fun removeEncryptHost(host: String?) {
            AppMethodBeat.i(2621)
            if (host.isNullOrBlank()) {
                AppMethodBeat.o(2621)
                return
            }
            encryptHostList.remove(host)
            AppMethodBeat.o(2621)
        }

        /**
         * 是否需要加密：去掉 scheme 后的 host 在列表中时需要加密
         */
        @JvmStatic
        fun needEncrypt(host: String?): Boolean {
            AppMethodBeat.i(2622)
            if (host == null) {
                AppMethodBeat.o(2622)
                return false
            }
            val realHost = host.substringAfter("://")
            return encryptHostList.contains(realHost).also {
                AppMethodBeat.o(2622)
            }
        }
    }
}
