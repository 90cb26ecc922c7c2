/*
 * Shows the premium upgrade screen for camera filters: it loads preview images from the Firebase
 * node "ProScreenImage" into four image views and an auto-cycling slider, shows the store price,
 * and starts an in-app purchase. The billing processor drives the rest through its callbacks.
 * onBillingInitialized either fetches the price off the main thread or marks the product as owned.
 * onProductPurchased hides the premium card on CameraDemoActivity and can close this screen, and
 * onActivityResult passes purchase results back to the processor. The Firebase listener is
 * attached in onCreate and removed in onDestroy, so it only updates views while this activity
 * exists.
 */
package com.example.sadiarao.lomographic;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.example.sadiarao.lomographic.Adapters.SliderAdapterExample;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import timber.log.Timber;

public class PremiumActivityCamera extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Static, so the last values written by the Firebase listener outlive this activity; they
     * start empty and become null whenever the matching child is missing, because getValue returns
     * null for an absent node.
     */
    public static String Lomo = "", Hipsta = "", vintage = "", Retro = "", LightLeak = "", BW = "";
    BillingProcessor bp;
    TextView PriceTag, PriceTag2;
    Button proBtn;
    SliderView sliderView;
    ImageView Image1, Image2, Image3, Image4;
    SliderAdapterExample sliderAdapterExample;
    DatabaseReference proScreenReference;
    ValueEventListener proScreenListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_camera);
        // Purchase checks below read from this processor; its setup finishes later and reports
        // through onBillingInitialized.
        bp = new BillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this);
        sliderView = findViewById(R.id.imageSlider);

        Image1 = findViewById(R.id.Image1);
        Image2 = findViewById(R.id.Image2);
        Image3 = findViewById(R.id.Image3);
        Image4 = findViewById(R.id.Image4);

        proBtn = findViewById(R.id.buyBtn);
        PriceTag = findViewById(R.id.PriceTag);
        PriceTag2 = findViewById(R.id.PriceTag2);
        // Hidden from the start, but it still receives the same price text as PriceTag once
        // listing details arrive.
        PriceTag2.setVisibility(View.GONE);

        sliderAdapterExample = new SliderAdapterExample(PremiumActivityCamera.this);

        proScreenReference = FirebaseDatabase.getInstance().getReference("ProScreenImage");
        // The listener stays attached until the screen is destroyed, so every change to the node
        // meanwhile reloads the four images and resets the slider adapter. Any exception while
        // reading is only logged, and the views keep whatever they already show.
        proScreenListener = proScreenReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                try {

                    Lomo = dataSnapshot.child("LomoImage").getValue(String.class);
                    Hipsta = dataSnapshot.child("HipstaImage").getValue(String.class);
                    vintage = dataSnapshot.child("VintageImage").getValue(String.class);
                    Retro = dataSnapshot.child("RetroImage").getValue(String.class);
                    LightLeak = dataSnapshot.child("LightLeakImage").getValue(String.class);
                    BW = dataSnapshot.child("BWImage").getValue(String.class);

                    // The previews use children ("Lomo", "Vintage", "Hipsta", "BlackWhite") that
                    // differ from the six read above; each view shows its bundled placeholder
                    // drawable while Glide loads the URL.
                    Glide.with(PremiumActivityCamera.this).load(dataSnapshot.child("Lomo").getValue(String.class)).placeholder(R.drawable.p1).into(Image1);
                    Glide.with(PremiumActivityCamera.this).load(dataSnapshot.child("Vintage").getValue(String.class)).placeholder(R.drawable.p2).into(Image2);
                    Glide.with(PremiumActivityCamera.this).load(dataSnapshot.child("Hipsta").getValue(String.class)).placeholder(R.drawable.p3).into(Image3);
                    Glide.with(PremiumActivityCamera.this).load(dataSnapshot.child("BlackWhite").getValue(String.class)).placeholder(R.drawable.g).into(Image4);
                    // The same adapter instance is notified and then attached again, so the slider
                    // redraws with whatever the adapter currently holds.
                    sliderAdapterExample.notifyDataSetChanged();
                    sliderView.setSliderAdapter(sliderAdapterExample);
                } catch (Exception e) {
                    Timber.tag("PremiumCamera").d(e);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read is only logged, so the image views keep their placeholders.
                Timber.tag("TAGPREMFILTER").d(databaseError.getMessage());
            }
        });


        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setScrollTimeInSec(2);
        // Auto-cycling starts here, before Firebase has delivered any data, and the slide changes
        // every two seconds.
        sliderView.startAutoCycle();

        // Owning either of the two product ids counts as purchased; onBillingInitialized repeats
        // the same check once billing is ready.
        if (bp.isPurchased(getResources().getString(R.string.CameraInAppkey)) || bp.isPurchased(getResources().getString(R.string.inapp_id))) {
            proBtn.setText(getResources().getString(R.string.already_purchase));
            proBtn.setClickable(false);
        }
        proBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click always requests the camera product id, never the inapp_id product.
                bp.purchase(PremiumActivityCamera.this, getResources().getString(R.string.CameraInAppkey));

            }
        });
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // The premium card on CameraDemoActivity is hidden through its static view in both
        // branches; only when one of the two products reads as owned does the button change and
        // the screen close.
        if (bp.isPurchased(getResources().getString(R.string.CameraInAppkey)) || bp.isPurchased(getResources().getString(R.string.inapp_id))) {
            proBtn.setText(getResources().getString(R.string.already_purchase));
            proBtn.setClickable(false);
            CameraDemoActivity.PremiumCard.setVisibility(View.GONE);
            finish();
        }
        CameraDemoActivity.PremiumCard.setVisibility(View.GONE);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // A restored purchase history hides the premium card without checking which products were
        // restored.
        CameraDemoActivity.PremiumCard.setVisibility(View.GONE);
    }


    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only error codes 102 and 103 start the camera purchase again; every other billing error
        // is ignored.
        if (errorCode == 102 || errorCode == 103) {
            bp.purchase(this, getResources().getString(R.string.CameraInAppkey));
        }
    }

    @Override
    public void onBillingInitialized() {
        // The price is looked up only when neither product is owned; otherwise the button is
        // switched to the purchased text instead.
        if (!bp.isPurchased(getResources().getString(R.string.CameraInAppkey)) && !bp.isPurchased(getResources().getString(R.string.inapp_id))) {
            try {

                // Listing details are fetched on a background thread, and onPostExecute writes
                // both price labels back on the main thread.
                new AsyncTask<Void, Void, SkuDetails>() {
                    @Override
                    protected SkuDetails doInBackground(Void... voids) {
                        return bp.getPurchaseListingDetails(getResources().getString(R.string.CameraInAppkey));
                    }

                    @Override
                    protected void onPostExecute(SkuDetails skuDetails) {
                        if (skuDetails != null) {
                            double priceValue = skuDetails.priceValue;
                            // Two decimal places in the default locale, e.g. priceValue 3.5 with
                            // currency "USD" gives the label "USD 3.50"; a null result leaves the
                            // labels unchanged.
                            final String dollarPrice = String.format("%.2f", priceValue);
                            PriceTag2.setText(skuDetails.currency + " " + dollarPrice);
                            PriceTag.setText(skuDetails.currency + " " + dollarPrice);
                        }
                    }
                }.execute();
            } catch (Exception e) {
                Timber.tag("Async").d(e);
            }
        } else {
            proBtn.setText(getResources().getString(R.string.already_purchase));
            proBtn.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops later onDataChange calls from loading images into this
        // activity's views.
        proScreenReference.removeEventListener(proScreenListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The billing processor sees the result of the purchase flow it started before any other
        // handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
