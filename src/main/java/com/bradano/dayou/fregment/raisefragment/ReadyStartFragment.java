/*
 * Shows a group-buy list for one type in a MyListView. On the first onCreateView it inflates and
 * injects the view, reads the type from the arguments and asks ReadyStarModel.groupBuyList for
 * data. The model reports back through the CallReadStar interface that this fragment implements.
 */
package com.bradano.dayou.fregment.raisefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradano.dayou.R;
import com.bradano.dayou.model.raise.ReadyStarModel;
import com.bradano.dayou.widget.MyListView;
import com.bradano.frame.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ReadyStartFragment extends BaseFragment implements ReadyStarModel.CallReadStar {
    /**
     * Type values passed unchanged to ReadyStarModel.groupBuyList.
     */
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";
    /**
     * Cached root view. While it is non-null, onCreateView skips inflation and the data request.
     */
    View view;
    String type;

    @ViewInject(id = R.id.listView)
    MyListView listView;
    ReadyStarModel readyStarModel;

    /**
     * Keeps the type in the arguments Bundle so that it survives re-creation of the fragment by
     * the system.
     */
    public static ReadyStartFragment getInstance(String type) {
        ReadyStartFragment fragment = new ReadyStartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ready_start, null);
            FinalActivity.initInjectedView(this, view);

            // Through BaseModel, the fragment becomes the model's callback, and getContext() must
            // be a BaseActivity.
            readyStarModel = new ReadyStarModel(getContext(), this);
            // The type is read only inside the first-creation branch, together with the one
            // request it drives.
            type = getArguments().getString("type");
            readyStarModel.groupBuyList(type);

        }

        init();
        return view;
    }

    @Override
    public void init() {

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            strings.add("");
        }


    }

    @Override
    public void loadData() {


    }


}
