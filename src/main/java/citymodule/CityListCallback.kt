/*
 * Callback that receives the H5 city list; the list may be null.
 */
package citymodule

import com.velvatra.android.h5container.entity.H5City

interface CityListCallback {
    fun onCityList(cityBeans: ArrayList<H5City>?)
}
