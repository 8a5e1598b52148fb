/*
 * Lists a contest's prize tiers without any network call. The contest arrives through the fragment
 * arguments. onCreateView turns its first to fourth prize fields into ranked ModelWinnings rows
 * and binds them to an adapter in a vertical list.
 */
package com.drarelix.predictbattle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.adapter.AdapterContestWinnings;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelWinnings;
import com.drarelix.predictbattle.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class FragmentContestWinnings extends Fragment {

    // Properties
    private AdapterContestWinnings adapterContestWinnings;
    /**
     * Filled once in onCreateView and never changed afterwards, so the adapter shows a fixed list.
     */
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
        // The contest must be Serializable for putSerializable to take it, and onCreateView reads
        // it back under the same key.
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
            // If the arguments are missing this line throws, and the catch returns the inflated
            // view with no list bound.
            modelContest = (ModelContest) getArguments().getSerializable("ModelContest");

            // Creating List
            arrayModelWinnings = new ArrayList<>();
            // The first prize row is always added, even when its amount is zero or less.
            ModelWinnings firstPrize = new ModelWinnings();
            // Concatenating with an empty string turns the prize number into text, for example 500
            // becomes "500".
            firstPrize.setWinnings("" + modelContest.getFirstPrize());
            firstPrize.setRank(1);
            arrayModelWinnings.add(firstPrize);

            // Each later tier is added only if its amount is above zero, and the rank stays fixed
            // to the tier, not to the position in the list.
            if(modelContest.getSecondPrize() > 0) {
                ModelWinnings secondPrize = new ModelWinnings();
                secondPrize.setWinnings("" + modelContest.getSecondPrize());
                secondPrize.setRank(2);
                arrayModelWinnings.add(secondPrize);
            }

            if(modelContest.getThirdPrize() > 0) {
                ModelWinnings thirdPrize = new ModelWinnings();
                thirdPrize.setWinnings("" + modelContest.getThirdPrize());
                thirdPrize.setRank(3);
                arrayModelWinnings.add(thirdPrize);
            }

            // Worked example: prizes 500, 200, 0 and 50 give rows rank 1 "500", rank 2 "200" and
            // rank 4 "50"; the third tier is skipped.
            if(modelContest.getFourthPrize() > 0) {
                ModelWinnings fourthPrize = new ModelWinnings();
                fourthPrize.setWinnings("" + modelContest.getFourthPrize());
                fourthPrize.setRank(4);
                arrayModelWinnings.add(fourthPrize);
            }

            // Finding Views
            rv_winnings = root.findViewById(R.id.rv_winnings);

            // Defining
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(root.getContext());
            rv_winnings.setLayoutManager(layoutManager);
            rv_winnings.setHasFixedSize(true);
            rv_winnings.setNestedScrollingEnabled(true);
            // The list is complete before the adapter is built, so no later notify call is needed.
            adapterContestWinnings = new AdapterContestWinnings(root.getContext(), arrayModelWinnings);
            rv_winnings.setAdapter(adapterContestWinnings);

        } catch (Exception e) { }
        return root;
    }
}
