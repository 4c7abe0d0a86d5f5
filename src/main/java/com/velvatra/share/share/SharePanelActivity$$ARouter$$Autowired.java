/*
 * Fills SharePanelActivity's fields from the Intent that launched it when ARouter injects it.
 * inject casts the target and copies the "shareModel" Serializable extra into the activity's
 * public shareModel field.
 */
package com.velvatra.share.share;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.share.share.model.ShareModel;

/**
 * <p>
 * This is an auto inject tool, just inject this on the target activity or fragment.
 */
public class SharePanelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    AppMethodBeat.i(4445);
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SharePanelActivity substitute = (SharePanelActivity)target;
    // A missing extra leaves shareModel null, which makes onCreate finish at once. An extra of
    // some other type throws ClassCastException here.
    substitute.shareModel = (ShareModel) substitute.getIntent().getSerializableExtra("shareModel");
    AppMethodBeat.o(4445);
  }
}
