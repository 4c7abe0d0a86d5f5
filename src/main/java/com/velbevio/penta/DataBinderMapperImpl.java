/*
 * Data-binding mapper for the app module that lists no bindings of its own. collectDependencies
 * returns a new list of four library mappers on each call, so the framework can resolve bindings
 * defined in those modules.
 */
package com.velbevio.penta;

import android.util.SparseIntArray;

import com.bx.calmelor.trace.core.AppMethodBeat;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        AppMethodBeat.i(7);
        new SparseIntArray(0);
        AppMethodBeat.o(7);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        AppMethodBeat.i(6);
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.velvatra.abtestservice.DataBinderMapperImpl());
        arrayList.add(new com.velvatra.android.luxalbum.DataBinderMapperImpl());
        arrayList.add(new com.velvatra.lib.reddot.DataBinderMapperImpl());
        AppMethodBeat.o(6);
        return arrayList;
    }
}
