/*
 * ARouter provider contract with a single getter that returns a TextSpanner instance.
 */
package com.velvatra.android.pt.basechatroom.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.text.TextSpanner;

public interface IEmojiService extends IProvider {

    TextSpanner getTextSpanner();

}
