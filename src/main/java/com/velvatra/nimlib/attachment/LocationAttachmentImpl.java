/*
 * Adapts an SDK location attachment to the app's ILocationAttachment interface by sending every
 * getter, setter and toJson call to the wrapped object, so reads and writes go straight to it.
 * Each method brackets its delegated call between AppMethodBeat.i and AppMethodBeat.o with the
 * same id. It stores the result in a local first so that the closing call runs before the value is
 * returned.
 */
package com.velvatra.nimlib.attachment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.velvatra.imservice.attchment.ILocationAttachment;

public class LocationAttachmentImpl implements ILocationAttachment {
    /**
     * The wrapped SDK attachment that all reads and writes go to. It is assigned once in the
     * constructor and is also readable from outside the class.
     */
    public LocationAttachment mAttachment;
    private double latitude;
    private double longitude;
    private String address;

    public LocationAttachmentImpl(LocationAttachment attachment) {
        mAttachment = attachment;
    }

    @Override
    public double getLatitude() {
        AppMethodBeat.i(17370);
        double latitude = mAttachment.getLatitude();
        AppMethodBeat.o(17370);
        return latitude;
    }

    public void setLatitude(double latitude) {
        AppMethodBeat.i(17371);
        mAttachment.setLatitude(latitude);
        AppMethodBeat.o(17371);
    }

    @Override
    public double getLongitude() {
        AppMethodBeat.i(17372);
        double longitude = mAttachment.getLongitude();
        AppMethodBeat.o(17372);
        return longitude;
    }

    public void setLongitude(double longitude) {
        AppMethodBeat.i(17373);
        mAttachment.setLongitude(longitude);
        AppMethodBeat.o(17373);
    }

    @Override
    public String getAddress() {
        AppMethodBeat.i(17374);
        String address = mAttachment.getAddress();
        AppMethodBeat.o(17374);
        return address;
    }

    public void setAddress(String address) {
        AppMethodBeat.i(17375);
        mAttachment.setAddress(address);
        AppMethodBeat.o(17375);
    }

    @Override
    public String toJson(boolean b) {
        AppMethodBeat.i(17369);
        // A null wrapped attachment yields null here rather than a call on it.
        String json = mAttachment == null ? null : mAttachment.toJson(b);
        AppMethodBeat.o(17369);
        return json;
    }
}
