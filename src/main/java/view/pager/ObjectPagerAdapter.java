package view.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class ObjectPagerAdapter extends PagerAdapter {

    public SparseArray<Object> objects = new SparseArray<>();

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        destroyObject(container, position, object);
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // Each position gets one object, created once and cached; later calls reuse it and only
        // rebind. Nothing in this class removes cached entries, destroyItem included.
        Object object = objects.get(position);
        if (object == null) {
            object = createObject(container, position);
            objects.put(position, object);
        }
        bindObject(container, object, position);
        return object;
    }

    public abstract void destroyObject(final ViewGroup container, final int position, final Object object);

    public abstract Object createObject(final ViewGroup container, final int position);

    public abstract void bindObject(final ViewGroup container, final Object object, final int position);
}
