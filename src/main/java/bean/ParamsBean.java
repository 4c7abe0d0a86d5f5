/*
 * Holds a parameter map that stays null until assigned; getParams returns that same map.
 */
package bean;

import java.util.HashMap;

public class ParamsBean extends RoomBase {

    public HashMap<String,Object> params;

    public HashMap<String,Object> getParams(){
        return params;
    }
}
