/*
 * Extends the platform Location with city, country, province and district text plus an error code,
 * and falls back to a fixed provider name when none is given.
 */
package com.velvatra.locationservice;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class Location extends android.location.Location {

    private String city;// 城市
    private String country;// 国家
    private String province;// 省
    private String district;// 区
    /**
     * Stays -1 until setErroCode stores a code, so an untouched instance reports -1.
     */
    private int erroCode = -1;// 错误返回码

    public static final String PROVIDER_DEFAULT = "yppLocation";

    public Location() {
        super(PROVIDER_DEFAULT);
    }

    public Location(String provider) {
        super(provider);
    }

    public Location(Location l) {
        super(l);
        this.city = l.city;
    }

    /**
     * The address fields stay null and the error code stays -1, because a platform Location
     * carries none of them.
     */
    public Location(android.location.Location l) {
        super(l);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public int getErroCode() {
        return erroCode;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Only exactly 0.0 latitude and longitude count as no fix, so a real point at 0,0 is also
     * reported as empty.
     */
    public boolean isEmpty() {
        AppMethodBeat.i(5476);
        boolean empty = getLongitude() == 0.0d && getLatitude() == 0.0d;
        AppMethodBeat.o(5476);
        return empty;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErroCode(int erroCode) {
        this.erroCode = erroCode;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
