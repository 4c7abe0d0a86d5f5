package com.velvatra.android.pt.basehome.service;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import javax.annotation.Nullable;

/**
 * All three arguments are nullable, so an implementation must accept a null activity or content
 * id.
 */
public interface IPtCommunityDetailService extends IProvider {


    /**
     * 跳转详情页
     *
     * @param context   context
     * @param contentId 详情id
     * @param spm       spm
     */
    void openMemberCard(@Nullable AppCompatActivity context, @Nullable String contentId, @Nullable String spm);


}
