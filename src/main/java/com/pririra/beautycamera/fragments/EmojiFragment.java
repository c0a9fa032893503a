/*
 * Sticker picker. onAttach keeps the host as an EmojiPickListener. onActivityCreated fills a
 * vertical list from an EmojiAdapter built on the application context, and adds a
 * ConfirmBarFragment titled with the sticker string. The adapter calls back onEmojiSelected, which
 * hands the chosen source to the host. onDestroyView resets the adapter and clears its cache
 * before the view is released.
 */
package com.pririra.beautycamera.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.emoji.EmojiAdapter;
import com.pririra.beautycamera.emoji.EmojiSelectListener;

public class EmojiFragment extends BaseFragment implements EmojiSelectListener {

    private Activity activity;
    private RecyclerView recyclerView;
    private EmojiAdapter adapter;
    private EmojiPickListener host;
    private Context appContext;

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement EmojiPickListener, or attaching throws.
        host = (EmojiPickListener) activity;
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_emoji_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getView().findViewById(R.id.emoji_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        adapter = new EmojiAdapter(appContext);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        ConfirmBarFragment confirmBarFragment = new ConfirmBarFragment();
        confirmBarFragment.setTitle(getString(R.string.sticker));
        FragmentUtils.replaceFragment(getChildFragmentManager(), confirmBarFragment, ConfirmBarFragment.class.getName(), R.id.confirm_layout, false);
    }

    @Override
    public void onDestroyView() {
        // The adapter is only created in onActivityCreated; the null check covers a view destroyed
        // before that ran.
        if (adapter != null) {
            adapter.reset();
            adapter.clearCache();
        }
        super.onDestroyView();
    }

    @Override
    public void onEmojiSelected(View view, String emojiSource) {
        // The chosen emoji is reported to the host. Without a host it is dropped.
        if (host != null) {
            host.onEmojiPicked(emojiSource);
        }
    }
}
