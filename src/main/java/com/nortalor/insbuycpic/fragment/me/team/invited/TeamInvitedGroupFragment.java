/*
 * Inflates the invite layout only on the first onCreateView and hands the same view back on later
 * calls, detaching it from any earlier parent first. initViews looks up only the image view, and
 * initEvents registers nothing.
 */
package com.nortalor.insbuycpic.fragment.me.team.invited;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;

public class TeamInvitedGroupFragment extends BaseInsbuyFragment {

    private View perlayout;
    private ImageView img_main_team_insbuy;

    public TeamInvitedGroupFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (perlayout == null) {
            perlayout = inflater.inflate(R.layout.fragment_message_group_invite_wechat, null);
        }
        // A view can have only one parent, so the cached layout must leave its old container
        // before the framework adds it to the new one.
        ViewGroup parent = (ViewGroup) perlayout.getParent();
        if (parent != null) {
            parent.removeView(perlayout);
        }
        initViews(perlayout);
        initEvents();
        return perlayout;
    }

    @Override
    public void initViews(View view) {
        img_main_team_insbuy = (ImageView) view.findViewById(R.id.img_main_team_insbuy);
    }

    @Override
    public void initEvents() {
    }
}
