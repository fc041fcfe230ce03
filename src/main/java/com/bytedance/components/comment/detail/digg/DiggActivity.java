/*
 * Shows the digg list in a slideable activity with a transparent status bar. onCreate inflates the
 * layout, then replaces the content container with a DiggListFragment that holds a reference to
 * this activity and receives the intent extras as its arguments.
 */
package com.bytedance.components.comment.detail.digg;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.ugc.comment.R;

import comment.digglist.ui.DiggListFragment;

public class DiggActivity extends SSActivity {
    @Override
    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
                .setStatusBarColor(R.color.transparent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_digg_list);
        setSlideable(true);

        DiggListFragment fragment = new DiggListFragment();
        fragment.activity = this;
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        // Committing allowing state loss lets the transaction run even after state has been saved,
        // at the cost of the fragment possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

}
