/*
 * Runs a full-screen camera barcode scanner and turns a scanned or hand-typed code into an item
 * search. A scan arrives in handleResult, and a typed code comes back from the manual-entry screen
 * through onActivityResult. Both go to checkForItems, which asks the items-by-UPC endpoint for the
 * first page of matches. Matches open SearchActivity and close this screen. No matches, a bad code
 * or a network error leave the scanner open, and the camera preview is restarted from a dialog
 * button or from the error handler.
 */
package com.prisatro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.prisatro.android.Datastore;
import com.prisatro.android.PrisatroActivity;
import com.prisatro.android.R;
import com.prisatro.android.api.PrisatroHeaders;
import com.prisatro.android.api.PagingManager;
import com.prisatro.android.api.VolleyErrorFacade;
import com.prisatro.android.api.error.SmartErrorListener;
import com.prisatro.android.api.model.ItemResponse;
import com.prisatro.android.api.url.PrisatroUrl;
import com.prisatro.android.fragment.EnterUpcFragment;
import com.prisatro.android.volleykit.CustomStringRequest;
import com.prisatro.android.volleykit.RequestQueueManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import timber.log.Timber;

public class BarcodeScannerActivity extends PrisatroActivity implements ISimpleDialogListener, ZXingScannerView.ResultHandler {

    @Inject ImageLoader imageLoader;
    @Inject RequestQueueManager volley;
    @Inject Gson gson;
    @Inject Timber log;
    @Inject PrisatroHeaders headers;
    @Inject Datastore mDatastore;

    ZXingScannerView scannerView;
    public static final int REQUEST_UPC = 1;




    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_barcode_scan);

        scannerView = (ZXingScannerView)findViewById(R.id.scan_view);
        // The manual-entry button opens EnterUpcFragment inside DialogFragmentHostActivity for a
        // result under REQUEST_UPC, so the typed code comes back through onActivityResult.
        Button b = (Button)findViewById(R.id.scan_enter_manually);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(DialogFragmentHostActivity.getIntent(BarcodeScannerActivity.this, true, getString(R.string.title_enter_upc), EnterUpcFragment.class.getName(), null), REQUEST_UPC);
            }
        });
        getActionBar().hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the manual-entry screen is handled. Its code is read from
        // the "Result" extra and goes straight to the lookup without the 12-character check that
        // scans get.
        if(requestCode == REQUEST_UPC && resultCode == RESULT_OK) {
            checkForItems(data.getStringExtra("Result"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TAG", "resuming barcode scanner");
        // The result handler is set before the camera starts, so the first decoded frame has
        // somewhere to go. The camera runs only between onResume and onPause.
        scannerView.setResultHandler(this);
        scannerView.startCamera();

    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {


        // Only text exactly 12 characters long is looked up. For example, "036000291452" goes to
        // checkForItems, while a 13-character code gets the invalid-code dialog.
        if(result.getText().length() == 12) {
            checkForItems(result.getText());
        }
        else {
            showUpcInvalid();
        }
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    public void checkForItems(final String code) {
        // The code is put into the items-by-UPC URL template and limited to page 1, because only
        // the match count matters here.
        String uri = String.format(PrisatroUrl.items_by_upc, code);
        uri = PagingManager.pagify(uri, 1);

        CustomStringRequest req = CustomStringRequest.get(uri, headers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                ItemResponse items = gson.fromJson(response, ItemResponse.class);

                // The JSON body is parsed into ItemResponse. Any count above zero hands the code
                // to the search screen; otherwise the not-found dialog is shown.
                if(items.count > 0) {
                    openSearch(code);
                }
                else {
                    showNoItemsFound();
                }


            }
        }, new SmartErrorListener(gson) {
            @Override
            public void onBadRequest400(VolleyErrorFacade vef) {
            }

            @Override
            public void onUnauthorized401(VolleyErrorFacade vef) {
            }

            @Override
            public void onForbidden403(VolleyErrorFacade vef) {
            }

            @Override
            public void onAnyError(VolleyErrorFacade vef) {
                // On any request error the user sees a generic toast and the preview is resumed,
                // so scanning can go on without a dialog.
                invalidateOptionsMenu();
                toast(getString(R.string.generic_error));
                scannerView.resumeCameraPreview(BarcodeScannerActivity.this);
            }
        } , this);

        volley.add(req);

    }

    /**
     * The code goes to SearchActivity as the "upc" extra. finish() takes the scanner off the back
     * stack, so Back from the results does not reopen the camera.
     */
    public void openSearch(String upc) {
        Intent i = new Intent(this, SearchActivity.class);
        i.putExtra("upc", upc);
        startActivity(i);
        finish();
    }

    public void showNoItemsFound() {
        // The dialog cannot be cancelled, so the user has to press OK. That routes through
        // onPositiveButtonClicked, which restarts the preview.
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(getString(R.string.dialog_item_not_found_title)).setMessage(getString(R.string.dialog_unable_to_find_items_by_upc)).setRequestCode(REQUEST_UPC).setPositiveButtonText(getString(R.string.dialog_ok)).setCancelable(false).show();
    }

    public void showUpcInvalid() {
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(getString(R.string.dialog_invalid_upc_title)).setMessage(getString(R.string.dialog_invalid_upc)).setRequestCode(REQUEST_UPC).setPositiveButtonText(getString(R.string.dialog_ok)).setCancelable(false).show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Every dialog button, whatever its request code, resumes the camera preview with this
        // activity as the handler so the next scan is delivered.
        scannerView.resumeCameraPreview(this);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        scannerView.resumeCameraPreview(this);
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
        scannerView.resumeCameraPreview(this);
    }
}
