/*
 * Displays the user agreement and privacy text from an HTML string resource, with tappable links.
 * The view is inflated first and then filled in onViewCreated.
 */
package com.prisatro.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatro.android.R;

public class PrivacyPolicyFragment extends PrisatroFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_policy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView text = (TextView) view.findViewById(R.id.user_agreement_text);
        // Html.fromHtml turns the markup into styled spans, with anchors becoming URL spans.
        text.setText(Html.fromHtml(getString(R.string.user_agreement_and_privacy)));
        // Without LinkMovementMethod, the URL spans would be drawn but would not respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
