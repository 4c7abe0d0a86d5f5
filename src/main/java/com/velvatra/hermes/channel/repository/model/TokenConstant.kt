/*
 * Groups two lint IntDefs that restrict Int values to upload business types and file types, using
 * constants from ImTokenSdkBuType and ImTokenSdkFileType.
 */
package com.velvatra.hermes.channel.repository.model

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class TokenConstant {
    @IntDef(
        ImTokenSdkBuType.BUSINESS_IMAGE,
        ImTokenSdkBuType.BUSINESS_VOICE,
        ImTokenSdkBuType.BUSINESS_FILE
    )
    /**
     * SOURCE retention means lint checks it at compile time and it is not kept in bytecode.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BusinessType

    @IntDef(
        ImTokenSdkFileType.FILE,
        ImTokenSdkFileType.IMAGE,
        ImTokenSdkFileType.AUDIO,
        ImTokenSdkFileType.VIDEO
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class FileType
}
