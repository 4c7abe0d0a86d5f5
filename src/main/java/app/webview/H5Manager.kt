package app.webview

import citymodule.H5CityListModule

/** Optional modules the app hands to the H5 container. */
object H5Manager {

    private var cityListModule: H5CityListModule? = null

    @JvmStatic
    fun setH5CityListModule(module: H5CityListModule?) {
        cityListModule = module
    }

    @JvmStatic
    fun getH5CityListModule(): H5CityListModule? = cityListModule
}
