/*
 * Holds the upload header for Demeter reports and turns each report builder into a ContentEntity.
 */
package com.velvatra.demeter.function

import android.os.Build
import app.diagnostics.DemeterReporter
import com.velvatra.demeter.entity.ContentEntity
import com.velvatra.demeter.entity.CustomParam
import com.velvatra.demeter.entity.DemeterInitModel

/**
 * Packs Demeter reports: keeps the upload header set at init and turns each report builder into
 * a ContentEntity.
 */
class DemeterPackage {
    /**
     * Until initDefaultParams runs, platform is the only header field set.
     */
    private var customParam = CustomParam()

    fun initDefaultParams(model: DemeterInitModel) {
        // Replaces the whole header, so calling again drops the earlier values.
        customParam = CustomParam(model.appVersion, model.appType, model.channel, "android", Build.VERSION.RELEASE, Build.MODEL)
    }

    fun getCustomParam(): CustomParam = customParam

    /**
     * The time is stamped when the entity is built, not when the builder was filled.
     */
    fun buildContentEntity(builder: DemeterReporter.ReportBuilder): ContentEntity =
        ContentEntity(
            builder.getCategory(), builder.getLevel(), builder.getBizId(), builder.getSubBizId(),
            builder.getReason(), builder.getContent(), System.currentTimeMillis()
        )

    companion object {
        val instance: DemeterPackage by lazy { DemeterPackageFactory() }
    }
}
