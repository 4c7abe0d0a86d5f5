/*
 * Stand-in for the data-binding runtime's own mapper (androidx.databinding, not among the served
 * libraries); it depends on no other mapper.
 */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
