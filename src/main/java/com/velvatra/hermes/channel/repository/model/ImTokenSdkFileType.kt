package com.velvatra.hermes.channel.repository.model

/** File kinds of an IM upload token (TokenConstant.FileType). */
object ImTokenSdkFileType {
    const val FILE = 0
    const val IMAGE = 1
    const val AUDIO = 2
    const val VIDEO = 3
}
