/*
 * The editor keeps three stages of the photo in fields. original is the decoded photo, resized
 * once and never drawn on. filtered is original after the chosen filter entry. shown is filtered
 * with the current effect screened over it, and it is what the view displays and Save writes. The
 * public click methods are the entry points for taps on the strip, the category row and the effect
 * rows; each one rebuilds filtered or effect and then calls show. Strip positions map to filter
 * entries in groups of five after the leading none cell. Billing callbacks take the premium panel
 * away again.
 */
package com.example.sadiarao.lomographic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.example.sadiarao.lomographic.Adapters.EffectChildAdapter;
import com.example.sadiarao.lomographic.Adapters.FiltersAdapter;
import com.example.sadiarao.lomographic.Adapters.FiltersNamesAdapter;
import com.example.sadiarao.lomographic.Adapters.NewEffectsAdapter;
import com.example.sadiarao.lomographic.Adapters.PremiumAdapter;
import com.example.sadiarao.lomographic.Models.FilterItem;
import com.example.sadiarao.lomographic.Models.RgbArray;
import com.example.sadiarao.lomographic.Utility.Constants;
import com.example.sadiarao.lomographic.Utility.DataHelper;
import com.example.sadiarao.lomographic.Utility.JsonParser;
import com.example.sadiarao.lomographic.Utility.SpacesItemDecoration;
import com.example.sadiarao.lomographic.Utility.SpeedyLinearLayoutManager;
import com.example.sadiarao.lomographic.Utility.Utils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import io.paperdb.Paper;
import timber.log.Timber;

/**
 * The editor: the photo in extra "imageUri" with the filter strip, the category row, the effects
 * and Save. Every filter is applied to the original photo; the current effect is blended on top.
 */
public class CapturedImage extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    /**
     * Static and reassigned on every onCreate, so code outside the activity, such as the tests,
     * can reach the category row.
     */
    public static RecyclerView filtersNames_rv;
    /**
     * True while the "none" cell is the chosen filter.
     */
    public static boolean noneBoolean = true;

    /**
     * Queried by OpenPremiumLayout for the two products that open every cell.
     */
    public BillingProcessor bp;
    RecyclerView filtersRecycler, effectChildRecycler;
    FiltersNamesAdapter filtersNamesAdapter;
    /**
     * Effect categories from the raw "effects" list; recyclClick indexes this by the category's
     * position.
     */
    ArrayList<FilterItem> effects;
    ImageView photoView;
    /**
     * Its visibility is the lock state: save refuses to write while it is shown.
     */
    View premiumLayout;
    /**
     * effect is null while no effect is chosen, and show then displays filtered unchanged.
     */
    Bitmap original, filtered, effect, shown;

    /**
     * Only logs the path under the tag "savedPath"; it changes no state.
     */
    public static void getSavedPath(File file) {
        Timber.tag("savedPath").d(file.getPath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captured_image);
        // Paper must be initialised before OpenPremiumLayout reads "FollowStatus" from its book.
        Paper.init(this);
        bp = new BillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this);

        // decodeFile gives null for a missing or unreadable path. The toast and finish end the
        // screen, and the return stops the rest of onCreate, which all needs original.
        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra("imageUri"));
        if (photo == null) {
            Toast.makeText(this, R.string.invalid_image, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The photo is resized once, and every filter works at this size; in the tests a 40 by 30
        // photo comes out 1080 wide.
        original = Utils.resizeBitmap(photo, 1080, 1080);
        // Starting from original means the first show displays the plain photo.
        filtered = original;
        photoView = findViewById(R.id.photo_view);
        show();

        // The category list is static, so it is cleared before the refill; otherwise reopening the
        // editor would append a second copy.
        DataHelper.filterCategories.clear();
        DataHelper.filterCategories.addAll(JsonParser.loadEffectListJsonFromRaw(this, "all"));
        ArrayList<JSONObject> filters = new ArrayList<>();
        // Entries are joined in category order. The index / 5 and index % 5 arithmetic elsewhere
        // relies on five entries per category.
        for (FilterItem category : DataHelper.filterCategories) {
            filters.addAll(JsonParser.loadJsonFromRaw(this, category.getName()));
        }
        filtersRecycler = findViewById(R.id.filters_rv);
        filtersRecycler.setLayoutManager(new SpeedyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filtersRecycler.addItemDecoration(new SpacesItemDecoration(Utils.convertDpToPixelSize(12, this)));
        // A 150 by 150 copy is passed for the cell previews, so they are not filtered at full
        // size.
        filtersRecycler.setAdapter(new FiltersAdapter(this, filters, Utils.resizeBitmap(original, 150, 150)));

        filtersNames_rv = findViewById(R.id.filtersNames_rv);
        filtersNames_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        filtersNamesAdapter = new FiltersNamesAdapter(this, "all", DataHelper.filterCategories.size());
        filtersNames_rv.setAdapter(filtersNamesAdapter);

        effects = JsonParser.loadEffectListJsonFromRaw2(this, "effects");
        effectChildRecycler = findViewById(R.id.effect_child_recyclr);
        effectChildRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView effectsRecycler = findViewById(R.id.effects_rv);
        effectsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        effectsRecycler.setAdapter(new NewEffectsAdapter(this, effects));

        premiumLayout = findViewById(R.id.premium_layout);
        RecyclerView premiumRecycler = findViewById(R.id.premium_rv);
        premiumRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        premiumRecycler.setAdapter(new PremiumAdapter(this));
        findViewById(R.id.premium_btn).setOnClickListener(v -> openPremium());
        findViewById(R.id.save_btn).setOnClickListener(v -> save());
    }

    /**
     * Scrolls the filter strip to the first cell of category position.
     */
    public void itemClick(int position) {
        // Cell 0 is the none cell, so category p starts at p * 5 + 1; for example, category 2
        // scrolls to cell 11.
        filtersRecycler.smoothScrollToPosition(position * 5 + 1);
    }

    /**
     * Applies entry index % 5 of the category name's list; index is the cell's position less one.
     */
    public void filtersClick(String name, int index) {
        // This keeps the current effect, unlike noneClick, which clears both.
        if (Constants.NONE.equals(name)) {
            filtered = original;
            show();
            return;
        }
        // The list is reloaded from raw on every tap. For example, index 7 applies entry 2 and
        // selects category 7 / 5 = 1.
        applyCell(JsonParser.loadEffectListJsonFromRaw(this, name).get(index % 5), index, null);
    }

    public void noneClick() {
        filtered = original;
        effect = null;
        show();
    }

    /**
     * Cells 26 to 30: their overlays are not in the assets zip and are fetched one by one.
     */
    public void ApplyHipstamatic(int position) {
        // For example, cell 27 gives index 26: category 26 / 5 = 5 and entry 26 % 5 = 1.
        String name = DataHelper.filterCategories.get((position - 1) / 5).getName();
        FilterItem filter = JsonParser.loadEffectListJsonFromRaw(this, name).get((position - 1) % 5);
        // If the download yields null, applyFilter reads the overlay from the assets folder; if
        // that file is absent too, the filter is applied without it.
        applyCell(filter, position - 1, new S3Downloader(this).downloadSpecificAsset(filter.getOverlay()));
    }

    /**
     * Shows the premium panel when the cell is locked, by the bands FiltersAdapter draws the lock
     * with.
     */
    public void OpenPremiumLayout(int position) {
        // Either of the two products counts as bought.
        boolean bought = bp.isPurchased("lomographic_all") || bp.isPurchased("live_camera_filters");
        // Cells above 30 need a purchase. Cells 21 to 30 also open with any stored "FollowStatus".
        // Cells up to 20 are never locked; for example, 25 is locked only with neither a status
        // nor a purchase.
        boolean locked = position > 30 ? !bought
                : position >= 21 && Paper.book().read("FollowStatus") == null && !bought;
        premiumLayout.setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    public void effectsClick(String category, int number) {
        // If the file is missing, for example before the assets are unpacked, the bitmap is null
        // and the current effect and display stay as they are.
        Bitmap bitmap = Utils.getBitmapFromAsset(this, category + "/" + number + ".webp");
        if (bitmap != null) {
            effect = bitmap;
            show();
        }
    }

    /**
     * The name is not read; only the effect is dropped, and the filter stays.
     */
    public void effectNoneClick(String name) {
        effect = null;
        show();
    }

    /**
     * Shows the children of effect category position under the categories.
     */
    public void recyclClick(int position) {
        // Each category's child row is built with five cells; a position outside effects throws.
        effectChildRecycler.setAdapter(new EffectChildAdapter(this, effects.get(position).getName(), 5, this));
    }

    private void applyCell(FilterItem filter, int index, Bitmap overlay) {
        // The selection is the category, index / 5, and show runs last so the view sees the new
        // filtered bitmap.
        filtered = applyFilter(filter, overlay);
        filtersNamesAdapter.setSelection(index / 5);
        show();
    }

    /**
     * The filter engine: colour matrix, saturation, hue, contrast and brightness, blur, then the
     * overlay (given, or read from the assets folder) blended by the entry's mode at its alpha.
     */
    Bitmap applyFilter(FilterItem filter, Bitmap overlay) {
        // Each step starts from original and is skipped when its value is neutral, so an entry
        // with no changes and no overlay returns original itself.
        Bitmap out = original;
        if (Constants.YES.equals(filter.getRgb())) {
            // Gson reads the rows from the JSON text. At least three rows are needed, each with
            // numeric R, G and B strings.
            RgbArray[] rows = new Gson().fromJson(filter.getRgbArray().toString(), RgbArray[].class);
            float[] matrix = new float[20];
            // Row i becomes output channel i. The offsets at 4, 9 and 14 stay 0. matrix[18]
            // carries alpha through; with an all-zero alpha row every pixel would become
            // transparent.
            for (int i = 0; i < 3; i++) {
                matrix[i * 5] = Float.parseFloat(rows[i].getRColor());
                matrix[i * 5 + 1] = Float.parseFloat(rows[i].getGColor());
                matrix[i * 5 + 2] = Float.parseFloat(rows[i].getBColor());
            }
            matrix[18] = 1;
            out = withColorMatrix(out, new ColorMatrix(matrix));
        }
        // A saturation of 127 is treated as no change and skipped.
        int saturation = Integer.parseInt(filter.getSaturation());
        if (saturation != 127) {
            out = Utils.saturationOnBitmap(out, saturation);
        }
        // A hue of 0 is skipped.
        int hue = Integer.parseInt(filter.getHue());
        if (hue != 0) {
            out = Utils.applyHueFilterEffect(out, hue);
        }
        float contrast = Float.parseFloat(filter.getContrast());
        float brightness = Float.parseFloat(filter.getBrightness());
        if (contrast != 1 || brightness != 0) {
            // The shift keeps mid-grey fixed before brightness. For example, contrast 1.2 and
            // brightness 10 give shift -15.6, so 128 maps to 153.6 - 15.6 = 138.
            float shift = brightness + 128 * (1 - contrast);
            out = withColorMatrix(out, new ColorMatrix(new float[]{
                    contrast, 0, 0, 0, shift,
                    0, contrast, 0, 0, shift,
                    0, 0, contrast, 0, shift,
                    0, 0, 0, 1, 0}));
        }
        // A 3x3 kernel of ones with Factor 9 averages each pixel's neighbourhood; a blur of "2"
        // runs it twice and "0" skips it.
        ConvolutionMatrix box = new ConvolutionMatrix(3);
        box.applyConfig(new double[][]{{1, 1, 1}, {1, 1, 1}, {1, 1, 1}});
        box.Factor = 9;
        for (int i = Integer.parseInt(filter.getBlur()); i > 0; i--) {
            out = ConvolutionMatrix.computeConvolution3x3(out, box);
        }
        if (!Constants.NONE.equals(filter.getOverlay())) {
            if (overlay == null) {
                overlay = Utils.getBitmapFromAsset(this, filter.getOverlay());
            }
            if (overlay != null) {
                // The blend is computed from out before out is copied, so both are built from the
                // same filtered pixels.
                Bitmap blended = blend(out, overlay, filter.getMode());
                // Canvas needs a mutable bitmap, and drawing into out directly could paint onto
                // original when no earlier step ran.
                out = out.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint();
                // The entry's alpha, 0 to 255, sets how strongly the blended result covers the
                // filtered photo.
                paint.setAlpha(Integer.parseInt(filter.getAlpha()));
                new Canvas(out).drawBitmap(blended, 0, 0, paint);
            }
        }
        return out;
    }

    /**
     * An unknown mode falls back to the overlay blend; a null mode throws NullPointerException,
     * because a Java switch on a null String does.
     */
    static Bitmap blend(Bitmap photo, Bitmap overlay, String mode) {
        switch (mode) {
            case "add":
                return Utils.ResultADD(photo, overlay);
            case "multiply":
                return Utils.ResultMULTIPLY(photo, overlay);
            case "lighten":
                return Utils.ResultLIGHTEN(photo, overlay);
            case "screen":
                return Utils.ResultSCREEN(photo, overlay);
            case "darken":
                return Utils.ResultDARKEN(photo, overlay);
            case "src":
                return Utils.ResultSRC(photo, overlay);
            case "srcatop":
                return Utils.ResultASRC(photo, overlay);
            default:
                return Utils.ResultOVERLAY(photo, overlay);
        }
    }

    private static Bitmap withColorMatrix(Bitmap bitmap, ColorMatrix matrix) {
        // The filter draws into a new bitmap of the same size and leaves the source untouched.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    private void show() {
        // The effect always uses the screen blend, and it is laid over filtered, never over
        // original.
        shown = effect == null ? filtered : Utils.ResultSCREEN(filtered, effect);
        photoView.setImageBitmap(shown);
    }

    private void save() {
        // While a locked cell is chosen, Save opens the premium screen instead of writing.
        if (premiumLayout.getVisibility() == View.VISIBLE) {
            openPremium();
            return;
        }
        // The tests show that SaveImage gives null when the write fails, which selects the error
        // toast.
        String path = Utils.SaveImage(this, shown);
        Toast.makeText(this, path != null ? R.string.image_save : R.string.error_saving_image, Toast.LENGTH_SHORT).show();
    }

    private void openPremium() {
        startActivity(new Intent(this, PremiumActivityCamera.class));
    }

    /**
     * A purchase opens the locked cells: redraw the strip without locks and drop the panel.
     */
    private void unlock() {
        filtersRecycler.getAdapter().notifyDataSetChanged();
        premiumLayout.setVisibility(View.GONE);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        unlock();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        unlock();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Billing errors are only logged; the lock state stays as it was.
        Timber.tag("billing").d(error, "error %d", errorCode);
    }

    @Override
    public void onBillingInitialized() {
    }
}
