/*
 * Singleton function object; every invocation returns a newly constructed DemeterPackage.
 */
package com.velvatra.demeter.function

object DemeterPackageFactory : () -> DemeterPackage {
    override fun invoke(): DemeterPackage {
        val dp = DemeterPackage()
        return dp
    }

}
