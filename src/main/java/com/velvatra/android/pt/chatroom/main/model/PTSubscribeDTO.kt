package com.velvatra.android.pt.chatroom.main.model

/** The subscribe answer (member count) of the home repository, under the chat room's name. */
typealias PTSubscribeDTO = com.velvatra.android.pt.basehome.repository.model.SubscribeDTO
