/*
 * Shows the second guide page by inflating guide_layout2 and returning it; the initViews and
 * initEvents hooks are left empty.
 */
package com.nortalor.insbuycpic.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;

public class GuideFragment2 extends BaseInsbuyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot matters because the fragment host attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.guide_layout2, container, false);
        return view;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initEvents() {

    }
}
