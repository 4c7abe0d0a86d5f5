/*
 * Fills a RequestViewerActivity's requestItem field from the "requestData" intent extra when
 * ARouter's inject is called on it.
 */
package com.velvatra.debug.menu.request;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RequestViewerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RequestViewerActivity substitute = (RequestViewerActivity)target;
    // Yields null when the extra is absent; a Serializable of another type fails the cast with
    // ClassCastException.
    substitute.requestItem = (RequestItem) substitute.getIntent().getSerializableExtra("requestData");
  }
}
