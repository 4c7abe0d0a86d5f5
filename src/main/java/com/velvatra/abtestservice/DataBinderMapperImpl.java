/*
 * Data binding mapper for this module whose shown role is to report the mapper it depends on.
 */
package com.velvatra.abtestservice;

import android.util.SparseIntArray;

import com.bx.calmelor.trace.core.AppMethodBeat;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    AppMethodBeat.i(7517);
    new SparseIntArray(0);
    AppMethodBeat.o(7517);
  }


  @Override
  public List<DataBinderMapper> collectDependencies() {
    AppMethodBeat.i(7516);
    // Each call builds a fresh list holding exactly one entry, the base adapters mapper from the
    // data binding library.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    AppMethodBeat.o(7516);
    return result;
  }
}
