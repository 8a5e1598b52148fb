/*
 * Hosts two tabs, a points table and a team list, that swap child fragments in one frame.
 * onCreateView and each onResume call CreateFragments. CreateFragments keeps the teams tab if it
 * is already shown, otherwise puts a new FragmentPointstable in the frame. It then sets the button
 * highlights and wires both buttons. Each button click replaces the frame content with a new child
 * fragment and moves the green highlight onto the pressed button.
 */
package com.drarelix.predictbattle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.util.Tools;

public class FragmentIpl extends Fragment {

    // Properties
    FragmentActivity context;
    /**
     * Kept so CreateFragments can find the tab buttons on every call, including from onResume.
     */
    View root;

    // Constructor
    public FragmentIpl() {

    }

    // NewInstance
    public static FragmentIpl newInstance(Activity activity) {
        FragmentIpl fragment = new FragmentIpl();
        // The activity is kept in the fragment's field. A failed cast is swallowed and leaves it
        // unset.
        try { fragment.context = (FragmentActivity) activity; } catch (Exception e){}
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_ipl, container, false);
        try{
            // Unlike the other screens, this one tints the system bar red while it is shown.
            Tools.setSystemBarColor(getActivity(), R.color.red_systembar);

            // Child fragments go through getChildFragmentManager, so they live inside this
            // fragment and not in the activity's own fragment stack.
            CreateFragments();

        } catch (Exception e) { }
        return root;
    }

    // OnResume
    @Override
    public void onResume() {
        try{
            super.onResume();
            // Also runs on every resume: the tab shown stays, the points table is loaded again if
            // it is the one shown, and the click listeners are set again.
            CreateFragments();
        } catch (Exception e) { }
    }

    @Override
    public void onDestroy() {
        try{
            super.onDestroy();
        } catch (Exception e){}
    }

    private void CreateFragments(){
        try{
            // Creating Fragment
            // The teams tab, once chosen, stays in the frame when the view is made again or resumes.
            final boolean teamsShown = getChildFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentTeams;
            // In every other case, including the first run when the frame is empty, a new points
            // table replaces whatever the frame holds.
            if (!teamsShown) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                Fragment f = new FragmentPointstable();
                ft.replace(R.id.frameLayout, f);
                ft.commit();
            }

            // Finding Views
            final Button pointsTable = root.findViewById(R.id.pointsTable);
            final Button teams = root.findViewById(R.id.teams);
            // Only the teams case sets drawables here; when the points table is shown, the button
            // backgrounds are left as they are.
            if (teamsShown) {
                pointsTable.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                teams.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
            }

            // Setting Listeners
            pointsTable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Each click commits a new FragmentPointstable, even if one is already
                        // shown, so a new instance replaces the current one.
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        Fragment f = new FragmentPointstable();
                        ft.replace(R.id.frameLayout, f);
                        ft.commit();

                        // Setting Highlights
                        pointsTable.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                        teams.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));

                    } catch (Exception e){}
                }
            });

            // Setting Listeners
            teams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Like the points-table button, this always commits a new FragmentTeams,
                        // and that lets the teamsShown check keep this tab on the next resume.
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        Fragment f = new FragmentTeams();
                        ft.replace(R.id.frameLayout, f);
                        ft.commit();

                        // Setting Highlights
                        pointsTable.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                        // The green drawable marks the selected tab and the deselect drawable
                        // marks the other, the same pair used after a resume.
                        teams.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));

                    } catch (Exception e){}
                }
            });

        } catch (Exception e){}
    }
}
