/*
 * Registers this package with data binding: collectDependencies returns a one-element list holding
 * the base adapters mapper, so the framework also consults that mapper's bindings.
 */
package com.velvatra.lib.reddot;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        AppMethodBeat.i(2156);
        new SparseIntArray(0);
        AppMethodBeat.o(2156);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        AppMethodBeat.i(2155);
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        AppMethodBeat.o(2155);
        return arrayList;
    }
}
