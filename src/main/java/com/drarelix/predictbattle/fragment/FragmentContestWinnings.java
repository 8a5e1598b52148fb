package com.drarelix.predictbattle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.adapter.AdapterContestWinnnings;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelWinnings;
import com.drarelix.predictbattle.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the prize breakdown of a contest, built locally from the contest's prize fields with no
 * network call.
 */
public class FragmentContestWinnings extends Fragment {

    // Properties
    private AdapterContestWinnnings adapterContestWinnnings;
    List<ModelWinnings> arrayModelWinnings;
    private RecyclerView rv_winnings;
    /**
     * Read from the arguments in onCreateView, so each instance shows its own contest, also when
     * the system recreates the fragment.
     */
    public ModelContest modelContest;

    // Constructor
    public FragmentContestWinnings() { }

    // NewInstance
    public static FragmentContestWinnings newInstance(ModelContest mContest){
        FragmentContestWinnings fragment = new FragmentContestWinnings();
        Bundle args = new Bundle();
        args.putSerializable("ModelContest", mContest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contest_winnings, container, false);
        try{
            Tools.setSystemBarColor(getActivity(), R.color.black);
            modelContest = (ModelContest) getArguments().getSerializable("ModelContest");

            // Creating List
            arrayModelWinnings = new ArrayList<>();
            ModelWinnings obj1 = new ModelWinnings();
            // Rank 1 is always listed, even when its prize is zero.
            obj1.setWinnings("" + modelContest.getFirstPrize());
            obj1.setRank(1);
            arrayModelWinnings.add(obj1);

            // Ranks 2 to 4 appear only when their prize is above zero. Each keeps its own rank
            // number, so prizes of 500, 200, 0 and 50 list ranks 1, 2 and 4.
            if(modelContest.getSecondPrize() > 0) {
                ModelWinnings obj2 = new ModelWinnings();
                obj2.setWinnings("" + modelContest.getSecondPrize());
                obj2.setRank(2);
                arrayModelWinnings.add(obj2);
            }

            if(modelContest.getThirdPrize() > 0) {
                ModelWinnings obj3 = new ModelWinnings();
                obj3.setWinnings("" + modelContest.getThirdPrize());
                obj3.setRank(3);
                arrayModelWinnings.add(obj3);
            }

            if(modelContest.getFourthPrize() > 0) {
                ModelWinnings obj4 = new ModelWinnings();
                obj4.setWinnings("" + modelContest.getFourthPrize());
                obj4.setRank(4);
                arrayModelWinnings.add(obj4);
            }

            // Finding Views
            rv_winnings = root.findViewById(R.id.rv_winnings);

            // Defining
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(root.getContext());
            rv_winnings.setLayoutManager(layoutManager);
            rv_winnings.setHasFixedSize(true);
            rv_winnings.setNestedScrollingEnabled(true);
            adapterContestWinnnings = new AdapterContestWinnnings(root.getContext(), arrayModelWinnings);
            // If modelContest is null, the exception skips the view setup and an empty root is
            // returned.
            rv_winnings.setAdapter(adapterContestWinnnings);

        } catch (Exception e) { }
        return root;
    }
}
