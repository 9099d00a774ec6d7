/*
 * A dialog where the user types a UPC that is handed back to the hosting activity as its result. A
 * button click checks the text with isValidInput. A passing value goes into the result intent
 * under RESULT_CODE with RESULT_OK, and the activity finishes. Otherwise an error dialog is shown
 * and the user can try again. Dismissing this dialog also finishes the activity.
 */
package com.prisatro.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.prisatro.android.R;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class EnterUpcFragment extends PrisatroDialogFragment {

    /**
     * Extra key under which the entered UPC string is placed in the result intent.
     */
    public static final String RESULT_CODE = "Result";

    @InjectView(R.id.enter_upc_edit)
    EditText upcEdit;
    @InjectView(R.id.enter_upc_button)
    Button upcButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_upc, container, false);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        upcButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View paramView) {
                String upc = upcEdit.getText().toString();
                if (isValidInput(upc)) {
                    Intent result = new Intent();
                    result.putExtra(RESULT_CODE, upc);
                    getActivity().setResult(Activity.RESULT_OK, result);
                    getActivity().finish();
                } else {

                    SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                            .setMessage(getString(R.string.error_invalid_upc))
                            .setTitle(getString(R.string.error_invalid_upc_title))
                            .setPositiveButtonText(getString(R.string.dialog_ok))
                            .show();
                }
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // when we back out of the dialog, it dismisses.
        // we need to finish the activity so that the bounds change
        // to span the main application
        Activity activity = getActivity();
        // getActivity returns null once the fragment is detached, so the finish call is skipped in
        // that case.
        if (activity != null)
            getActivity().finish();
    }

    /**
     * Only the length is checked: any 12-character string passes, letters included, while null and
     * strings of 11 or 13 characters fail.
     */
    public static boolean isValidInput(String s) {
        return s != null && s.length() == 12;
    }

    /**
     * Parses the single character at index. A non-digit throws NumberFormatException, and an index
     * past the end throws StringIndexOutOfBoundsException.
     */
    private static int getDigitAtIndex(String upc, int index) {
        return Integer.parseInt(upc.substring(index, index + 1));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested right after the dialog is built. This comes before
        // DialogFragment sets the dialog's content, since requestFeature must be called before
        // content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //make keyboard not bleed over dialog
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        return dialog;
    }
}
