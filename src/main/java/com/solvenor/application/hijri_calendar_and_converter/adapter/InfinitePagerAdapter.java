/*
 * Presents a wrapped PagerAdapter as a pager with Integer.MAX_VALUE positions, so paging seems
 * endless. Each position is reduced modulo the wrapped adapter's page count before a page is
 * created or destroyed. All other callbacks, and saved state, pass straight through to the wrapped
 * adapter.
 */
package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

// Wraps an adapter so that its pages repeat endlessly
public class InfinitePagerAdapter extends PagerAdapter
{
    private PagerAdapter wrapped;

    public InfinitePagerAdapter(PagerAdapter wrapped)
    {
        this.wrapped = wrapped;
    }

    /**
     * The wrapped adapter's count, which the modulo steps below rely on.
     */
    public int getRealCount()
    {
        return wrapped.getCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // With four real pages, position 9 maps to page 1; a wrapped count of zero makes this
        // modulo throw ArithmeticException.
        position = position % getRealCount();
        wrapped.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        wrapped.finishUpdate(container);
    }

    @Override
    public int getCount()
    {
        // Reports the largest int so the pager almost never reaches an end; the real number of
        // pages comes from getRealCount.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewContainer, int position)
    {
        position = position % getRealCount();
        return wrapped.instantiateItem(viewContainer, position);
    }

    @Override
    public boolean isViewFromObject(View v, Object object)
    {
        return wrapped.isViewFromObject(v, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        wrapped.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState()
    {
        return wrapped.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container)
    {
        wrapped.startUpdate(container);
    }
}
