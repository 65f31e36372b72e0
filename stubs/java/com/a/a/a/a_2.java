// Stands in for a support-library PreferenceFragment: shows android.preference preferences in a ListView.
// The platform's PreferenceManager does the work through its hidden (Activity, int) constructor and
// inflateFromResource, which the android-all jar the build compiles against has as public members.
package com.a.a.a;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class a_2 extends Fragment {
    private PreferenceManager manager;
    private PreferenceScreen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // values are kept in the default shared preferences
        manager = new PreferenceManager(getActivity(), 100);
    }

    // adds the preferences of an XML resource
    public void a(int preferencesResId) {
        screen = manager.inflateFromResource(getActivity(), preferencesResId, screen);
    }

    // finds a preference by its key
    public Preference a(CharSequence key) {
        return screen.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // the screen fills the list and handles its clicks
        screen.bind(list);
        return list;
    }
}
