package com.elralix.verification.ocr

import java.io.Serializable

data class OcrInfo(
    var idCard: String? = null,//证件号
    var userName: String? = null,//姓名
    var sex: String? = null,//性别
    var address: String? = null,//地址
    var nation: String? = null,//民族
    var birth: String? = null,//出生年月
    var ocrId: String? = null,//orc id
    var frontWarning: String? = null,//人像面翻拍风险 0无风险，1有风险
    var frontMultiWarning: String? = null,//人像面多张卡片风险 0无风险，1有风险
    var frontFullImg: String? = null,//完整人像面照片
    var frontClarity: String? = null//清晰度分数，分数越高代表照片质量越好(0-1)
) : Serializable
