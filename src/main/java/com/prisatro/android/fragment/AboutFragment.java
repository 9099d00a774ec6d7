/*
 * Fills the screen in onViewCreated. The version comes from the package manager, a tap on the
 * agreement row opens the privacy page inside FragmentHostActivity, and the attribution text is
 * built from the LICENSES table and raw resources. The secret button is wired to PrisatroUrl's
 * endpoint swap, which receives the injected RequestQueueManager; the fragment keeps no other
 * state.
 */
package com.prisatro.android.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatro.android.R;
import com.prisatro.android.activity.FragmentHostActivity;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.view.SecretlyClickableFrameLayout;
import com.prisatro.android.volleykit.RequestQueueManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

/**
 * About screen: app version, a link to the user agreement and privacy policy, and the open source
 * licences. Twenty quick taps on the secret button switch the API between production and sandbox.
 */
public class AboutFragment extends PrisatroFragment {

    /**
     * Each licence: its name, the projects under it, and its text.
     */
    private static final int[][] LICENSES = {
            {R.string.apache2_name, R.array.apache_2_0_licensed_projects, R.raw.apache2},
            {R.string.mit_name, R.array.mit_licensed_projects, R.raw.mit},
    };

    /**
     * Used only by the endpoint swap, so it must be injected by the time the secret button fires.
     */
    @Inject RequestQueueManager volley;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView version = (TextView) view.findViewById(R.id.about_version);
        // If the package lookup fails, the label is formatted with an empty version.
        version.setText(getString(R.string.about_version_label, getVersionName()));

        view.findViewById(R.id.about_ua_and_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hosts PrivacyPolicyFragment, by class name, inside FragmentHostActivity under
                // the privacy title.
                Intent i = FragmentHostActivity.getIntent(getActivity(), true, getString(R.string.title_privacy), PrivacyPolicyFragment.class.getName(), null);
                startActivity(i);
            }
        });

        TextView attribution = (TextView) view.findViewById(R.id.about_attribution);
        attribution.setText(getLicensesText());

        SecretlyClickableFrameLayout secretButton = (SecretlyClickableFrameLayout) view.findViewById(R.id.about_api_switcher_secret_button);
        secretButton.setOnSecretClickListener(new SecretlyClickableFrameLayout.OnSecretClickListener() {
            @Override
            public void onSecretClick() {
                // Named before the swap: afterwards it would name the other endpoint.
                String endpoint = PrisatroUrl.getEndpointIfSwapped();
                PrisatroUrl.swapEndpoints(volley, getActivity().getApplicationContext());
                // The toast shows the endpoint name captured before the swap.
                getPrisatroActivity().toast("Switched to " + endpoint);
            }
        });
    }

    private String getVersionName() {
        try {
            // Flag 0 asks only for the basic package info, which already includes versionName.
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private String getLicensesText() {
        StringBuilder text = new StringBuilder();
        for (int[] license : LICENSES) {
            // For each licence: its name line, one line per project, a blank line, the licence
            // text, and then two newlines before the next licence.
            text.append(getString(license[0])).append('\n');
            for (String project : getResources().getStringArray(license[1])) {
                text.append(project).append('\n');
            }
            text.append('\n').append(readRaw(license[2])).append("\n\n");
        }
        // trim drops the trailing newlines left after the last licence.
        return text.toString().trim();
    }

    private String readRaw(int rawId) {
        StringBuilder text = new StringBuilder();
        InputStream in = getResources().openRawResource(rawId);
        try {
            // The text is read as UTF-8, line by line. readLine strips each line ending, and a
            // single newline is put back in its place.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not reading succeeded, and a failure to close is
            // ignored.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return text.toString().trim();
    }
}
