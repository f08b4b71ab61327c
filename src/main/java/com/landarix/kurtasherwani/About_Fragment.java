/*
 * Builds the about screen from its layout and overrides colors in code. The ab_line bar gets the
 * background color. Every label and the three divider views are painted black from resources.
 */
package com.landarix.kurtasherwani;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class About_Fragment extends Fragment {

    /**
     * These references are only used inside onCreateView to apply colors.
     */
    TextView txt_aname, txt_atitle, txt_abuildname, txt_abuildtitle, txt_aemailtitle, txt_aemailname, txt_awebtitle, txt_awebname;
    LinearLayout abline;
    View view1, view2, view3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.about_fragment, container, false);

        // Each lookup must find its id in about_fragment; a missing view is null and the color
        // call below fails.
        abline = rootView.findViewById(R.id.ab_line);
        txt_abuildname = rootView.findViewById(R.id.version_name);
        txt_abuildtitle = rootView.findViewById(R.id.version_title);
        txt_aemailtitle = rootView.findViewById(R.id.email_title);
        txt_aemailname = rootView.findViewById(R.id.email_name);
        txt_aname = rootView.findViewById(R.id.titlename);
        txt_atitle = rootView.findViewById(R.id.titleapp);
        txt_awebname = rootView.findViewById(R.id.website_name);
        txt_awebtitle = rootView.findViewById(R.id.website_title);

        view1 = rootView.findViewById(R.id.view1);
        view2 = rootView.findViewById(R.id.view2);
        view3 = rootView.findViewById(R.id.view3);

        // The single-argument getColor resolves the color without a theme.
        abline.setBackgroundColor(getResources().getColor(R.color.background));
        txt_abuildname.setTextColor(getResources().getColor(R.color.black));
        txt_abuildtitle.setTextColor(getResources().getColor(R.color.black));
        txt_aemailtitle.setTextColor(getResources().getColor(R.color.black));
        txt_aemailname.setTextColor(getResources().getColor(R.color.black));
        txt_aname.setTextColor(getResources().getColor(R.color.black));
        txt_atitle.setTextColor(getResources().getColor(R.color.black));
        txt_awebname.setTextColor(getResources().getColor(R.color.black));
        txt_awebtitle.setTextColor(getResources().getColor(R.color.black));

        // These three views act as divider lines, painted black.
        view1.setBackgroundColor(getResources().getColor(R.color.black));
        view2.setBackgroundColor(getResources().getColor(R.color.black));
        view3.setBackgroundColor(getResources().getColor(R.color.black));

        return rootView;
    }


}
