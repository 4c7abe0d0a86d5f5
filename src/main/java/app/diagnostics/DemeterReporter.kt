/*
 * Forwards diagnostic reports to ContentUploader. Callers create a ReportBuilder with a reason,
 * chain its setters, then pass it to report or reportWithOption, which both call
 * ContentUploader.recordData. initialize forwards the application and init model to
 * ContentUploader.init.
 */
package app.diagnostics

import android.app.Application

import app.demeter.ContentUploader
import com.velvatra.demeter.entity.DemeterCategory
import com.velvatra.demeter.entity.DemeterInitModel
import com.velvatra.demeter.entity.DemeterLevel

object DemeterReporter {

    @JvmStatic
    fun newBuilder(reason: String): ReportBuilder {
        return ReportBuilder(reason)
    }

    @JvmStatic
    fun initialize(application: Application, demeterInitModel: DemeterInitModel) {
        return ContentUploader.init(application, demeterInitModel)
    }

    @JvmStatic
    fun report(builder: ReportBuilder){
        // Always passes false as the flag; reportWithOption is the way to pass true.
        ContentUploader.recordData(builder, false)
    }

    @JvmStatic
    fun reportWithOption(builder: ReportBuilder, option: Boolean){
        ContentUploader.recordData(builder, option)
    }

    class ReportBuilder constructor(reason: String) {

        /**
         * No setter exists, so every report built here carries CODELOG.
         */
        private var category: DemeterCategory = DemeterCategory.CODELOG

        private var bizId: String? = null

        private var subBizId: String? = null

        /**
         * Stays NORMAL unless setLevel is called.
         */
        private var level: DemeterLevel = DemeterLevel.NORMAL

        private var reason: String? = null

        private var content: String? = null

        init {
            // The reason is set only through the constructor and has no setter, so it stays fixed
            // for the builder's lifetime.
            this.reason = reason
        }

        /**
         * Each setter returns this so calls can be chained before reporting.
         */
        fun setBizId(bizId: String): ReportBuilder {
            this.bizId = bizId
            return this
        }

        fun setSubBizId(subBizId: String): ReportBuilder {
            this.subBizId = subBizId
            return this
        }

        fun setLevel(level: DemeterLevel): ReportBuilder {
            this.level = level
            return this
        }

        fun setContent(content: String): ReportBuilder {
            this.content = content
            return this
        }

        fun getCategory(): DemeterCategory {
            return category
        }

        fun getBizId(): String? {
            return bizId
        }

        fun getSubBizId(): String? {
            return subBizId
        }

        fun getLevel(): DemeterLevel {
            return level
        }

        fun getReason(): String? {
            return reason
        }

        fun getContent(): String? {
            return content
        }

    }

}
