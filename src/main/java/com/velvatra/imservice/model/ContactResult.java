/*
 * Mutable result page of recent contacts. The constructor starts with end false, an empty linked
 * list, an empty group-type set and an empty anchor string, and callers fill the public fields.
 */
package com.velvatra.imservice.model;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.imservice.sdk.RecentContact;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ContactResult {

    public boolean end;

    public List<RecentContact> list;

    public Set<Integer> groupTypes;

    public String anchor;

    public ContactResult() {
        AppMethodBeat.i(11765);
        end = false;
        list = new LinkedList<>();
        groupTypes = new HashSet<>();
        anchor = "";
        AppMethodBeat.o(11765);
    }

}
