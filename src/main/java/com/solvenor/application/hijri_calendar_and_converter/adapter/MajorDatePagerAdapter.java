/*
 * Serves a fixed set of four PageFragment pages to a ViewPager through FragmentPagerAdapter. The
 * fragment list is built lazily on first access and then kept, so getItem returns the same
 * instance for a position on every call.
 */
package com.solvenor.application.hijri_calendar_and_converter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import com.solvenor.application.hijri_calendar_and_converter.ui.PageFragment;

public class MajorDatePagerAdapter extends FragmentPagerAdapter
{
    private ArrayList fragments;

    public MajorDatePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    public ArrayList getFragments()
    {
        // Fills the list up to getCount, so changing the count changes how many fragments are
        // created.
        if (fragments == null) {
            fragments = new ArrayList();
            for (int i = 0; i < getCount(); i++) {
                fragments.add(new PageFragment());
            }
        }
        return fragments;
    }

    @Override
    public int getCount()
    {
        return 4;
    }

    @Override
    public Fragment getItem(int i)
    {
        return (PageFragment) getFragments().get(i);
    }
}
