// Stand-in for android-styled-dialogs 1.x (not served): SimpleDialogFragment and its builder. The
// buttons report to ISimpleDialogListener and cancelling to ISimpleDialogCancelListener, with the
// request code; the listener is the target fragment if it implements the interface, else the activity.
package eu.inmite.android.lib.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * The builder keeps the texts and the request code in the fragment's arguments, and build() turns
 * them back into a title, a message and at most a positive and a negative button. Each button
 * looks up its listener at click time and then dismisses the dialog. Unlike the library, there is
 * no neutral button, so onNeutralButtonClicked is never called from here.
 */
public class SimpleDialogFragment extends BaseDialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE_BUTTON = "positive_button";
    private static final String ARG_NEGATIVE_BUTTON = "negative_button";
    private static final String ARG_REQUEST_CODE = "request_code";
    private static final String DEFAULT_TAG = "simple_dialog";
    private static final int DEFAULT_REQUEST_CODE = -42;

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    protected Builder build(Builder builder) {
        Bundle args = getArguments();
        if (args == null) {
            return builder;
        }
        CharSequence title = args.getCharSequence(ARG_TITLE);
        if (title != null) {
            builder.setTitle(title);
        }
        CharSequence message = args.getCharSequence(ARG_MESSAGE);
        if (message != null) {
            builder.setMessage(message);
        }
        CharSequence positiveButton = args.getCharSequence(ARG_POSITIVE_BUTTON);
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ISimpleDialogListener listener = getListener(ISimpleDialogListener.class);
                    if (listener != null) {
                        listener.onPositiveButtonClicked(getRequestCode());
                    }
                    dismiss();
                }
            });
        }
        CharSequence negativeButton = args.getCharSequence(ARG_NEGATIVE_BUTTON);
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ISimpleDialogListener listener = getListener(ISimpleDialogListener.class);
                    if (listener != null) {
                        listener.onNegativeButtonClicked(getRequestCode());
                    }
                    dismiss();
                }
            });
        }
        return builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ISimpleDialogCancelListener listener = getListener(ISimpleDialogCancelListener.class);
        if (listener != null) {
            listener.onCancelled(getRequestCode());
        }
    }

    private int getRequestCode() {
        Bundle args = getArguments();
        return args != null ? args.getInt(ARG_REQUEST_CODE, 0) : 0;
    }

    private <T> T getListener(Class<T> type) {
        Fragment target = getTargetFragment();
        if (type.isInstance(target)) {
            return type.cast(target);
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        return null;
    }

    public static class SimpleDialogBuilder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private final Bundle mArgs = new Bundle();
        private Fragment mTargetFragment;
        private int mRequestCode = DEFAULT_REQUEST_CODE;
        private String mTag = DEFAULT_TAG;
        private boolean mCancelable = true;

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setTitle(String title) {
            mArgs.putCharSequence(ARG_TITLE, title);
            return this;
        }

        public SimpleDialogBuilder setMessage(String message) {
            mArgs.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(String text) {
            mArgs.putCharSequence(ARG_POSITIVE_BUTTON, text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(String text) {
            mArgs.putCharSequence(ARG_NEGATIVE_BUTTON, text);
            return this;
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public SimpleDialogBuilder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public SimpleDialogBuilder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public SimpleDialogBuilder setTargetFragment(Fragment fragment, int requestCode) {
            mTargetFragment = fragment;
            mRequestCode = requestCode;
            return this;
        }

        public DialogFragment show() {
            mArgs.putInt(ARG_REQUEST_CODE, mRequestCode);
            SimpleDialogFragment fragment = (SimpleDialogFragment) Fragment.instantiate(mContext,
                    SimpleDialogFragment.class.getName(), mArgs);
            if (mTargetFragment != null) {
                fragment.setTargetFragment(mTargetFragment, mRequestCode);
            }
            fragment.setCancelable(mCancelable);
            fragment.show(mFragmentManager, mTag);
            return fragment;
        }
    }
}
