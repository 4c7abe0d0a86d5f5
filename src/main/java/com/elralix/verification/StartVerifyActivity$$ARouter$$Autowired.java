package com.elralix.verification;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills StartVerifyActivity's @Autowired fields from its intent, as ARouter's compiler would
 * generate it: scene, verifyType and ext are Strings.
 */
public class StartVerifyActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    StartVerifyActivity substitute = (StartVerifyActivity) target;
    substitute.scene = substitute.getIntent().getStringExtra("scene");
    substitute.verifyType = substitute.getIntent().getStringExtra("verifyType");
    substitute.extJson = substitute.getIntent().getStringExtra("ext");
  }
}
