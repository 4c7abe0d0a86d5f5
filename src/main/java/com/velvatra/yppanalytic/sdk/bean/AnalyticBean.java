/*
 * Holds one analytics record as plain string fields, grouped as app identity, device and OS
 * details, network and location, session and event data, and user identifiers. The getters and
 * setters do no validation. Every value, including coordinates and timestamps, is kept as a
 * String, so any formatting or parsing happens in the callers. The class implements Serializable
 * so a record can be written to an object stream and read back, and toString renders every field
 * for logging.
 */
package com.velvatra.yppanalytic.sdk.bean;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class AnalyticBean implements Serializable {


    /**
     * Fixed at 1 so serialized records stay readable while the class shape is compatible; changing
     * it makes previously serialized instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The app identity fields start as null, as do the device, network, location, session and user
     * fields below, and each stays null until its setter is called.
     */
    private String app_id;
    private String app_name;
    private String app_version;


    private String imei;

    private String brand;
    private String device_model;
    private String resolution;
    private String os;
    private String os_version;
    private String carrier;

    private String network_type;
    /**
     * Coordinates are kept as text, so their precision and format are whatever the caller passed
     * in.
     */
    private String longitude;
    private String latitude;

    private String session_id;
    /**
     * Unlike most fields, the event and page fields on these four lines start as an empty string.
     * A record whose setters for them were never called prints event_id='' in toString rather than
     * event_id='null'.
     */
    private String event_id = "";
    private String page = "";
    /**
     * Four argument slots declared together; each defaults to an empty string, but a setter can
     * still store null, which toString then prints as 'null'.
     */
    private String arg1 = "", arg2 = "", arg3 = "", args = "";
    private String elementId = "", pageId = "";

    /**
     * local_time and local_timestamp are separate fields with no link between them in this class,
     * so each must be set on its own.
     */
    private String local_time;

    private String utdid;
    private String user_id;


    private String channel;
    private String uid;
    private String local_timestamp;


    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }


    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public String getArgs() {
        return args;
    }

    public String getBrand() {
        return brand;
    }



    public String getCarrier() {
        return carrier;
    }

    public String getChannel() {
        return channel;
    }

    public String getDevice_model() {
        return device_model;
    }

    public String getElementId() {
        return elementId;
    }

    public String getEvent_id() {
        return event_id;
    }


    public String getImei() {
        return imei;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocal_time() {
        return local_time;
    }

    public String getLocal_timestamp() {
        return local_timestamp;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public String getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getPage() {
        return page;
    }

    public String getPageId() {
        return pageId;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getUid() {
        return uid;
    }


    public String getUser_id() {
        return user_id;
    }

    public String getUtdid() {
        return utdid;
    }



    /**
     * Setters store the given reference as is, including null, and overwrite any empty-string
     * default; none of them trims or checks the value.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }



    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }



    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public void setLocal_timestamp(String local_timestamp) {
        this.local_timestamp = local_timestamp;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }


    @Override
    public String toString() {
        AppMethodBeat.i(9175);
        // Joins all 28 fields in declaration order, each as name='value'. An unset field without a
        // default appears as app_id='null', and an unset event field appears as event_id=''.
        String strRet = "AnalyticBean{" +
                "app_id='" + app_id + '\'' +
                ", app_name='" + app_name + '\'' +
                ", app_version='" + app_version + '\'' +
                ", imei='" + imei + '\'' +
                ", brand='" + brand + '\'' +
                ", device_model='" + device_model + '\'' +
                ", resolution='" + resolution + '\'' +
                ", os='" + os + '\'' +
                ", os_version='" + os_version + '\'' +
                ", carrier='" + carrier + '\'' +
                ", network_type='" + network_type + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", session_id='" + session_id + '\'' +
                ", event_id='" + event_id + '\'' +
                ", page='" + page + '\'' +
                ", arg1='" + arg1 + '\'' +
                ", arg2='" + arg2 + '\'' +
                ", arg3='" + arg3 + '\'' +
                ", args='" + args + '\'' +
                ", elementId='" + elementId + '\'' +
                ", pageId='" + pageId + '\'' +
                ", local_time='" + local_time + '\'' +
                ", utdid='" + utdid + '\'' +
                ", user_id='" + user_id + '\'' +
                ", channel='" + channel + '\'' +
                ", uid='" + uid + '\'' +
                ", local_timestamp='" + local_timestamp + '\'' +
                '}';
        // The result is held in strRet so that this call runs after the string is built and before
        // the method returns.
        AppMethodBeat.o(9175);
        return strRet;

    }


}
