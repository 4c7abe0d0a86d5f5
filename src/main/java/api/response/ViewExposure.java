/*
 * View record for exposure tracking. It copies its identity fields from a ViewInfo, and toJson
 * reports only its on-screen position and size.
 */
package api.response;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewExposure extends ViewInfo {
  public boolean exposed;
  public int index;
  public int width;
  public int height;
  public int[] location;

  public List<ViewExposure> children;

  public ViewExposure(ViewInfo info) {
    AppMethodBeat.i(18556);
    this.pageName = info.pageName;
    this.viewId = info.viewId;
    this.viewText = info.viewText;
    this.viewType = info.viewType;
    this.viewPath = info.viewPath;
    this.parentIds = info.parentIds;
    this.siblingIds = info.siblingIds;
    this.offsetX = info.offsetX;
    this.offsetY = info.offsetY;
    this.offsetZ = info.offsetZ;
    this.depth = info.depth;
    this.tags = info.tags;
    // children starts empty; the constructor does not copy any children from info.
    this.children = new ArrayList<>();

    pageName = info.pageName;
    viewText = info.viewText;
    siblingIds = info.siblingIds;
    parentIds = info.parentIds;
    AppMethodBeat.o(18556);
  }

  /**
   * x and y are added only when location has at least two entries, while width and height are
   * always written. A JSONException is logged and makes the method return null. exposed, index and
   * children are not serialized.
   */
  public JSONObject toJson() {
    AppMethodBeat.i(18557);
    JSONObject o;
    try {
      o = new JSONObject();
      if (location != null && location.length > 1) {
        o.put("x", location[0]);
        o.put("y", location[1]);
      }
      o.put("width", width);
      o.put("height", height);
    } catch (JSONException e) {
      AppLogger.log("", e);
      AppMethodBeat.o(18557);
      return null;
    }
    AppMethodBeat.o(18557);
    return o;
  }
}
