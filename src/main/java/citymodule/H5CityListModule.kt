package citymodule

/** Supplies the province/city tree that the address picker shows. */
interface H5CityListModule {
    fun getCityList(callback: CityListCallback)
}
