/*
 * Renders one page of the intro pager. The page index picks the picture and the indicator image,
 * and decides whether a skip button or a final enter button is shown. Both buttons record that the
 * first launch is done, open the main activity and close the intro.
 */
package com.ralrarix.motorfans;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

public class IndexFragment extends BaseFragment {

    private int position;

    private View jumpView;
    private View experienceView;

    public static IndexFragment newInstance(int pos) {

        IndexFragment fragment = new IndexFragment();
        // The field is set for immediate use, but the index is also stored in the arguments so a
        // recreated fragment can restore it in onViewCreated.
        fragment.position = pos;
        Bundle args = new Bundle();
        args.putInt("position", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_imageview,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The current field value is the fallback if the arguments hold no position key.
            position = getArguments().getInt("position", position);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.id_imageview);
        jumpView = view.findViewById(R.id.id_jump);
        experienceView = view.findViewById(R.id.id_experenice);
        ImageView dicatorView = (ImageView) view.findViewById(R.id.id_dicator);
        jumpView.setAlpha(0.7f);
        // Pages 0 and 1 show the skip view and hide the experience view; page 2 does the reverse;
        // any other index keeps the layout's own images and visibility.
        switch (position) {
            case 0:
                imageView.setImageResource(R.drawable.index_1);
                dicatorView.setImageResource(R.drawable.dicator_1);
                jumpView.setVisibility(View.VISIBLE);
                experienceView.setVisibility(View.GONE);
                break;
            case 1:
                imageView.setImageResource(R.drawable.index_2);
                dicatorView.setImageResource(R.drawable.dicator_2);
                jumpView.setVisibility(View.VISIBLE);
                experienceView.setVisibility(View.GONE);
                break;
            case 2:
                imageView.setImageResource(R.drawable.index_3);
                dicatorView.setImageResource(R.drawable.dicator_3);
                jumpView.setVisibility(View.GONE);
                experienceView.setVisibility(View.VISIBLE);
               break;
            default:
                break;
        }
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers run the same steps in this order: store first_load as false, start
                // MTMainActivity, then finish the host so back does not return to the intro;
                // getActivity() must be non-null when the click fires.
                SharePrefrenceUtil.getInstance().keep("first_load",false);
                startMainActivity();
                getActivity().finish();
            }
        });
        experienceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePrefrenceUtil.getInstance().keep("first_load",false);
                startMainActivity();
                getActivity().finish();
            }
        });
    }

    /**
     * Uses the host activity as the context, so it must be called while the fragment is attached.
     */
    private void startMainActivity() {
        Intent intent = new Intent(getActivity(), MTMainActivity.class);
        startActivity(intent);
    }
}
