/*
 * Hosts a single-photo editor. The image named by the "IMAGEURI" intent extra is loaded through
 * the shared image loader and placed in a plain ImageView, a GPU preview view, the crop view and a
 * blurred backdrop. Footer buttons open tool panels. Filter and adjustment changes render on the
 * GPU view and are written back into the ImageView by capturing that view when a panel closes, the
 * canvas is tapped, Done is pressed or Back is pressed. Text and sticker overlays are child views
 * of rl_edit_image with ids taken from one shared counter, and selectedView holds the id that the
 * text controls act on. Done with no tool open offers to save or share the rendered rl_edit_image;
 * Back with no tool open asks before finishing.
 */
package com.prinolin.lomohipstervintageretrocamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ais.application.AdApplication;
import com.aispermission.PermissionUtils;
import com.prinolin.lomohipstervintageretrocamera.adapter.AdapterColor;
import com.prinolin.lomohipstervintageretrocamera.adapter.AdapterFilters;
import com.prinolin.lomohipstervintageretrocamera.adapter.AdapterFontsGrid;
import com.prinolin.lomohipstervintageretrocamera.adapter.AdapterGradientList;
import com.prinolin.lomohipstervintageretrocamera.adapter.AdapterOverlays;
import com.prinolin.lomohipstervintageretrocamera.adapter.AdapterSticker;
import com.prinolin.lomohipstervintageretrocamera.adapter.AdapterStickerGridMenu;
import com.prinolin.lomohipstervintageretrocamera.adapter.Filter;
import com.prinolin.lomohipstervintageretrocamera.adapter.Overlays;
import com.prinolin.lomohipstervintageretrocamera.adapter.Sticker;
import com.prinolin.lomohipstervintageretrocamera.customview.AutoResizeTextView;
import com.prinolin.lomohipstervintageretrocamera.customview.BaseColorSeekbar;
import com.prinolin.lomohipstervintageretrocamera.customview.ClipArt;
import com.prinolin.lomohipstervintageretrocamera.customview.GradientManager;
import com.prinolin.lomohipstervintageretrocamera.customview.HorizontalListView;
import com.prinolin.lomohipstervintageretrocamera.customview.SlideSwitch;
import com.prinolin.lomohipstervintageretrocamera.customview.TextArt;
import com.prinolin.lomohipstervintageretrocamera.utils.GPUImageFilterTools;
import com.arthisoftlib.AISCommon;
import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import jp.newlib.gpuimage.GPUImageBrightnessFilter;
import jp.newlib.gpuimage.GPUImageContrastFilter;
import jp.newlib.gpuimage.GPUImageFilter;
import jp.newlib.gpuimage.GPUImageFilterGroup;
import jp.newlib.gpuimage.GPUImageGaussianBlurFilter;
import jp.newlib.gpuimage.GPUImageLookupFilter;
import jp.newlib.gpuimage.GPUImageSaturationFilter;
import jp.newlib.gpuimage.GPUImageSharpenFilter;
import jp.newlib.gpuimage.GPUImageView;

/**
 * Views registered with setOnClickListener(this) in DefineView all arrive in onClick below, which
 * dispatches on the view id; overlays and dialogs use their own anonymous listeners instead.
 */
public class ActivityEdit extends Activity implements View.OnClickListener {
    /**
     * Held so anonymous listeners, adapters and dialogs can pass the activity as a Context without
     * writing ActivityEdit.this.
     */
    protected ActivityEdit context;

    AISCommon aisCommon;

    /**
     * Shared by SetImage and by every ClipArt sticker; ARGB_8888 keeps full colour and alpha, and
     * considerExifParams lets the loader honour the photo's EXIF orientation.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.ic_loading)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();


    private ImageView imageView;
    private GPUImageView gpuImageView;
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private ImageView ivFrame;
    private ImageView ivBlurBack;
    private CropImageView cropImageView;

    private List<Filter> listFilter;
    private List<Overlays> listOverlay;
    private List<Sticker> listSticker;
    List<Sticker> gradientImagesList;
    private List<Sticker> listStickerGridMenu;

    private AdapterFilters adapterFilters;
    private AdapterOverlays adapterOverlays;
    private AdapterSticker adapterSticker;
    private AdapterStickerGridMenu adapterStickerGridMenu;
    private AdapterGradientList adapterGradientList;

    private AdView mAdView2;

    private LinearLayout ll_back, ll_done, ll_sticker, ll_text, ll_frame, ll_adjust, ll_filter,
            ll_crop,ll_text_align_left,ll_text_align_right,ll_text_align_center;

    private LinearLayout ll_brightness, ll_contrast, ll_blur, ll_sharpness, ll_saturation, ll_seekbar;
    private LinearLayout ll_panel_sticker, ll_panel_frame, ll_panel_text, ll_panel_filter, ll_panel_adjust, ll_panel_footer, ll_panel_crop;
    private LinearLayout ll_text_color, ll_text_style, ll_text_alignment, ll_text_stroke, ll_text_gradient, ll_text_shadow, ll_text_panel_align;
    private RelativeLayout rl_container, rl_edit_content_border, rl_edit_image, rl_edit_gpuView, rl_crop_layout, rlStickerGridMenuContainer;
    private LinearLayout ll_panel_gradient, ll_text_gradient_showmenu, ll_text_gradient_shuffle, ll_panel_stroke, ll_panel_shadow, ll_text_gradient_shuffle_container;
    private LinearLayout ll_crop_free, ll_crop_1_1, ll_crop_4_6, ll_crop_6_4, ll_crop_16_9;
    private Dialog dialog_save_share, dialog_exit_alert;
    private WindowManager.LayoutParams lp_dialog_save_share;
    private WindowManager.LayoutParams lp_dialog_exit_alert;

    private BaseColorSeekbar hlColor, hlColorTop, hlColorBottom, hlColorCenter, hlColorStroke, hlColorShadow;

    private HorizontalListView hlGradientList;

    private RecyclerView rvFonts, rvSticker, rvFilter, rvOverlay, rvStickerGrid;
    private LinearLayout llFontsContainer;

    private SeekBar seekBar, seekBarStroke, xoffset, yoffset;

    private RadioGroup rgGradient;
    private Button btnApplyGradient;

    /**
     * Latest committed picture: replaced whenever the GPU view is captured, a crop snapshot is
     * taken, a crop is applied, or the first load completes.
     */
    private Bitmap bitmapGPU;
    private String imagePath;
    private TextView ctvTitle;
    private SlideSwitch chkTextShadow, chkInnerShadow;
    private InterstitialAd mInterstitial;
    private AdRequest request;


    ImageLoaderConfiguration config;
    private ImageLoader imageLoader;

    /**
     * width and height are the fitted display size of the photo worked out by SetLayoutParams, and
     * SetImageCrop reuses them to size the crop view; ratio and imgRatio are the container and
     * bitmap aspect ratios used for that fit.
     */
    private float height, width, ratio, imgRatio;

    private static String LOG_TAG = "EXAMPLE";

    /**
     * Hides the soft keyboard for whichever view has focus; if no view has focus, getCurrentFocus
     * returns null and the exception from dereferencing it is swallowed, so the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    NativeExpressAdView mAdView;

    VideoController mVideoController;


    AdApplication myApp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: DefineView binds the views that SetImage's load callback fills,
        // and the two dialogs are built up front so Done and Back can simply show them later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        context = this;

        mAdView2 = (AdView) findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest);



        // Interstitial shown after a successful Save; it is loaded here so it can be ready by
        // then.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.interstitial_unit_id));
        request = new AdRequest.Builder().build();
        mInterstitial.loadAd(request);

        // Reloading on close means that after one interstitial is dismissed another is requested
        // for the next Save.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitial.loadAd(request);
            }
        });



        aisCommon = new AISCommon(context);

        // Loader settings: below-normal thread priority, a single cached size per image in memory,
        // MD5-named files in a 50 MB disk cache, and tasks run first in, first out.
        config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .writeDebugLogs()
                .build();

        // Initialize ImageLoader with configuration.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        // Both caches are emptied on each creation, so the photo at imagePath and the asset images
        // are read again rather than served from copies cached earlier under the same URI.
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();

        imagePath = getIntent().getStringExtra("IMAGEURI");
        // The save/share and exit dialogs are only built here; ShowChooseAction and ShowExitAlert
        // display them.
        DialogChooseAction();
        DefineView();
        DialogExitAlert();
        // Loading is asynchronous, so the adapters and text controls set up in SetImage's callback
        // exist only after the photo has loaded.
        SetImage();

        BlurView();

    }

    /**
     * Finds every view the editor uses, sets footer widths and attaches the seek, switch and click
     * listeners; SetImage's completion callback depends on these fields already being bound.
     */
    private void DefineView() {

        myApp = (AdApplication) getApplication();
        // The application object owns ad loading; loadAd fills the ad layout and onResume refills
        // it.
        myApp.loadInterstitial(this);
        loadAd();


        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ctvTitle = (TextView) findViewById(R.id.ctvTitle);
        ll_done = (LinearLayout) findViewById(R.id.ll_done);
        ll_seekbar = (LinearLayout) findViewById(R.id.ll_seekbar);
        // One LayoutParams object is shared by the footer buttons below, each set to a fifth of
        // the screen width, for example 1080 / 5 = 216 px on a 1080 px screen.
        LinearLayout.LayoutParams footerItemParams = new LinearLayout.LayoutParams(new AISCommon(context).getScreenSizeInPixels()[0] / 5, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_sticker = (LinearLayout) findViewById(R.id.ll_sticker);
        ll_text_gradient_showmenu = (LinearLayout) findViewById(R.id.ll_text_gradient_showmenu);
        ll_text = (LinearLayout) findViewById(R.id.ll_text);
        ll_frame = (LinearLayout) findViewById(R.id.ll_frame);
        ll_adjust = (LinearLayout) findViewById(R.id.ll_adjust);
        ll_filter = (LinearLayout) findViewById(R.id.ll_filter);
        ll_text_gradient_shuffle = (LinearLayout) findViewById(R.id.ll_text_gradient_shuffle);
        ll_text_gradient_shuffle_container = (LinearLayout) findViewById(R.id.ll_text_gradient_shuffle_container);
        ll_crop = (LinearLayout) findViewById(R.id.ll_crop);
        ll_sticker.setLayoutParams(footerItemParams);
        ll_text.setLayoutParams(footerItemParams);
        ll_frame.setLayoutParams(footerItemParams);
        ll_adjust.setLayoutParams(footerItemParams);
        ll_filter.setLayoutParams(footerItemParams);
        ll_crop.setLayoutParams(footerItemParams);

        ll_brightness = (LinearLayout) findViewById(R.id.ll_brightness);
        ll_contrast = (LinearLayout) findViewById(R.id.ll_contrast);
        ll_blur = (LinearLayout) findViewById(R.id.ll_blur);
        ll_sharpness = (LinearLayout) findViewById(R.id.ll_sharpness);
        ll_saturation = (LinearLayout) findViewById(R.id.ll_saturation);

        ll_panel_sticker = (LinearLayout) findViewById(R.id.ll_panel_sticker);
        ll_panel_frame = (LinearLayout) findViewById(R.id.ll_panel_frame);
        ll_panel_text = (LinearLayout) findViewById(R.id.ll_panel_text);
        ll_panel_filter = (LinearLayout) findViewById(R.id.ll_panel_filter);
        ll_panel_adjust = (LinearLayout) findViewById(R.id.ll_panel_adjust);
        ll_panel_footer = (LinearLayout) findViewById(R.id.ll_panel_footer);
        ll_text_color = (LinearLayout) findViewById(R.id.ll_text_color);
        ll_text_style = (LinearLayout) findViewById(R.id.ll_text_style);
        ll_text_alignment = (LinearLayout) findViewById(R.id.ll_text_alignment);
        ll_text_stroke = (LinearLayout) findViewById(R.id.ll_text_stroke);
        ll_text_gradient = (LinearLayout) findViewById(R.id.ll_text_gradient);
        ll_text_shadow = (LinearLayout) findViewById(R.id.ll_text_shadow);
        ll_text_panel_align = (LinearLayout) findViewById(R.id.ll_text_panel_align);
        ll_panel_gradient = (LinearLayout) findViewById(R.id.ll_panel_gradient);
        ll_panel_stroke = (LinearLayout) findViewById(R.id.ll_panel_stroke);
        ll_panel_shadow = (LinearLayout) findViewById(R.id.ll_panel_shadow);
        ll_text_align_left = (LinearLayout) findViewById(R.id.ll_text_align_left);
        ll_text_align_center = (LinearLayout) findViewById(R.id.ll_text_align_center);
        ll_text_align_right = (LinearLayout) findViewById(R.id.ll_text_align_right);

        ll_panel_crop = (LinearLayout) findViewById(R.id.ll_panel_crop);
        ll_crop_free = (LinearLayout) findViewById(R.id.ll_crop_free);
        ll_crop_1_1 = (LinearLayout) findViewById(R.id.ll_crop_1_1);
        ll_crop_4_6 = (LinearLayout) findViewById(R.id.ll_crop_4_6);
        ll_crop_6_4 = (LinearLayout) findViewById(R.id.ll_crop_6_4);
        ll_crop_16_9 = (LinearLayout) findViewById(R.id.ll_crop_16_9);

        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        rl_edit_content_border = (RelativeLayout) findViewById(R.id.rl_edit_content_border);
        rl_edit_image = (RelativeLayout) findViewById(R.id.rl_edit_image);
        rl_edit_gpuView = (RelativeLayout) findViewById(R.id.rl_edit_gpuView);
        rl_crop_layout = (RelativeLayout) findViewById(R.id.rl_crop_layout);
        rlStickerGridMenuContainer = (RelativeLayout) findViewById(R.id.rlGridStickerMenu);
        hlColor = (BaseColorSeekbar) findViewById(R.id.hlColor);
        hlGradientList = (HorizontalListView) findViewById(R.id.hlGradientList);
        rvFonts = (RecyclerView) findViewById(R.id.rvFonts);
        llFontsContainer = (LinearLayout) findViewById(R.id.llFontsContainer);
        hlColorTop = (BaseColorSeekbar) findViewById(R.id.hlColorTop);
        hlColorCenter = (BaseColorSeekbar) findViewById(R.id.hlColorCenter);
        hlColorBottom = (BaseColorSeekbar) findViewById(R.id.hlColorBottom);
        hlColorStroke = (BaseColorSeekbar) findViewById(R.id.hlColorStroke);
        hlColorShadow = (BaseColorSeekbar) findViewById(R.id.hlColorShadow);
        btnApplyGradient = (Button) findViewById(R.id.btnApplyGradient);
        rgGradient = (RadioGroup) findViewById(R.id.rgGradient);

        rvSticker = (RecyclerView) findViewById(R.id.rvSticker);
        rvFilter = (RecyclerView) findViewById(R.id.rvFilter);
        rvOverlay = (RecyclerView) findViewById(R.id.rvOverlay);
        rvStickerGrid = (RecyclerView) findViewById(R.id.rvStickerMenu);
        imageView = (ImageView) findViewById(R.id.imageView);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        ivFrame = (ImageView) findViewById(R.id.ivFrame);
        ivBlurBack = (ImageView) findViewById(R.id.ivBlurBack);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuImageView);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBarStroke = (SeekBar) findViewById(R.id.seekBarStroke);
        // Stroke width bar: works on the selected TextArt only, and does nothing while
        // selectedView points at anything else.
        seekBarStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean fromUser) {
                // At progress 0 the stroke colour becomes 0, which as an ARGB int is fully
                // transparent, and the size is left as it was.
                if (progressvalue == 0 && (findViewById(selectedView) instanceof TextArt))
                    ((TextArt) findViewById(selectedView)).setStrokeColor(0);
                else if (findViewById(selectedView) instanceof TextArt) {
                    TextArt tv = ((TextArt) findViewById(selectedView));
                    // Above 0 the colour last picked on hlColorStroke is restored (0 until one is
                    // picked) and the size is progress × 0.3 truncated, so 50 gives 15 and 7 gives
                    // 2.
                    tv.setStrokeColor(selectedStrokeColor);
                    tv.setStrokeSize((int) (progressvalue * .3f));


                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Both shadow switches start unchecked, matching the shadow values a new TextArt is given
        // by the listeners below.
        chkTextShadow = (SlideSwitch) findViewById(R.id.chkTextShadow);
        chkInnerShadow = (SlideSwitch) findViewById(R.id.chkInnerShadow);
        chkTextShadow.setChecked(false);
        chkInnerShadow.setChecked(false);

        xoffset = (SeekBar) findViewById(R.id.xoffset);
        xoffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean fromUser) {
                // Maps each 0–100 bar to an offset from -9 to 9: progress 0 gives -9, 50 gives 0,
                // 100 gives 9, and 25 gives -4.5, which the int cast truncates to -4.
                int x = (int) (18 * xoffset.getProgress() / 100.0f + -9);
                int y = (int) (18 * yoffset.getProgress() / 100.0f + -9);

                if ((findViewById(selectedView) instanceof TextArt)) {
                    // While the inner-shadow switch is unchecked, the no-argument
                    // setInnerShadowColor is called before the offset is applied.
                    if (!chkInnerShadow.isChecked())
                        ((TextArt) findViewById(selectedView)).setInnerShadowColor();

                    ((TextArt) findViewById(selectedView)).setOffSet(x, y);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The y bar's listener mirrors the x bar's and reads both bars, so moving either one sets
        // the full offset pair.
        yoffset = (SeekBar) findViewById(R.id.yoffset);
        yoffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean fromUser) {
                int x = (int) (18 * xoffset.getProgress() / 100.0f + -9);
                int y = (int) (18 * yoffset.getProgress() / 100.0f + -9);

                if ((findViewById(selectedView) instanceof TextArt)) {
                    if (!chkInnerShadow.isChecked())
                        ((TextArt) findViewById(selectedView)).setInnerShadowColor();

                    ((TextArt) findViewById(selectedView)).setOffSet(x, y);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        chkTextShadow.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(SlideSwitch obj, int status) {
                boolean isChecked;

                // SlideSwitch reports status 0 for the on position here: the shadow gets color[0],
                // the first palette entry (Color.TRANSPARENT), plus the current ±9 offsets; any
                // other status sets the shadow colour to 0. isChecked is only logged.
                if (status == 0) {

                    isChecked = true;
                    if (findViewById(selectedView) instanceof TextArt) {
                        ((TextArt) findViewById(selectedView)).setShadowColor(color[0]);

                        int x = (int) (18 * xoffset.getProgress() / 100.0f + -9);
                        int y = (int) (18 * yoffset.getProgress() / 100.0f + -9);
                        ((TextArt) findViewById(selectedView)).setOffSet(x, y);

                    }

                } else {

                    isChecked = false;
                    if (findViewById(selectedView) instanceof TextArt)
                        ((TextArt) findViewById(selectedView)).setShadowColor(0);

                }
                Log.e("Status", "" + isChecked);
            }
        });


        chkInnerShadow.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(SlideSwitch obj, int status) {

                if (status == 0) {

                    if (findViewById(selectedView) instanceof TextArt) {
                        // The inner shadow uses a narrower ±5 range, so progress 0 gives -5, 50
                        // gives 0 and 100 gives 5; the x and y bars later rescale to ±9 when they
                        // move.
                        int x = (int) (10 * xoffset.getProgress() / 100.0f + -5);
                        int y = (int) (10 * yoffset.getProgress() / 100.0f + -5);
                        ((TextArt) findViewById(selectedView)).setOffSet(x, y);
                        ((TextArt) findViewById(selectedView)).setInnerShadowColor(color[0]);
                    }

                } else {

                    if (findViewById(selectedView) instanceof TextArt)
                        ((TextArt) findViewById(selectedView)).setInnerShadowColor(0);

                }
            }
        });

        // Every view registered from here on is dispatched by id in onClick.
        ll_text_gradient_shuffle.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_done.setOnClickListener(this);
        ll_sticker.setOnClickListener(this);
        ll_text_gradient_showmenu.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_adjust.setOnClickListener(this);
        ll_filter.setOnClickListener(this);
        ll_brightness.setOnClickListener(this);
        ll_contrast.setOnClickListener(this);
        ll_blur.setOnClickListener(this);
        ll_sharpness.setOnClickListener(this);
        ll_saturation.setOnClickListener(this);


        rl_edit_image.setOnClickListener(this);
        rl_container.setOnClickListener(this);

        ll_text_color.setOnClickListener(this);
        ll_text_style.setOnClickListener(this);
        ll_text_alignment.setOnClickListener(this);
        ll_text_stroke.setOnClickListener(this);
        ll_text_gradient.setOnClickListener(this);
        ll_text_shadow.setOnClickListener(this);

        ll_text_align_left.setOnClickListener(this);
        ll_text_align_center.setOnClickListener(this);
        ll_text_align_right.setOnClickListener(this);

        ll_crop.setOnClickListener(this);
        ll_crop_free.setOnClickListener(this);
        ll_crop_1_1.setOnClickListener(this);
        ll_crop_4_6.setOnClickListener(this);
        ll_crop_6_4.setOnClickListener(this);
        ll_crop_16_9.setOnClickListener(this);

        btnApplyGradient.setOnClickListener(this);

    }


    /**
     * Loads the photo asynchronously. The failure and cancel callbacks are empty, so if loading
     * fails no adapter, text control or image is set up.
     */
    private void SetImage() {
        ImageLoader.getInstance().loadImage(imagePath, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Layout is posted first so it runs once the container has a measured size; the
                // tool adapters and text panel are then created, and finally the same bitmap goes
                // to the plain view, the GPU view, the committed copy and the blur backdrop.
                SetLayoutParams(bitmap);
                SetAdapter();
                setGridentListAdapter();
                SetAdapterSticker();
                setStickerGridMenuAdapter();
                SetAdapterFilter();
                SetAdapterOverlays();

                DefineTextPanelItems();

                imageView.setImageBitmap(bitmap);
                gpuImageView.setImage(bitmap);
                bitmapGPU = bitmap;
                ivBlurBack.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });


    }

    /**
     * Fits the bitmap inside rl_container while keeping its aspect ratio, then sizes the border,
     * the editable area and the crop area to match, all centred.
     */
    private void SetLayoutParams(final Bitmap bitmap) {
        // post defers the work until rl_container has been laid out; before that getWidth and
        // getHeight would return 0 and the ratio would be undefined.
        rl_container.post(new Runnable() {
            @Override
            public void run() {
                // The border is made 20 px smaller than the fitted size in each dimension, and the
                // image and crop areas 30 px smaller, so a 10 px border band is left around the
                // picture on every side (5 px if the fitted size is odd).
                int h_off = 20;
                int w_off = 30;
                if (bitmap != null) {
                    ratio = rl_container.getWidth() * 1.0f / rl_container.getHeight();
                    imgRatio = bitmap.getWidth() * 1.0f / bitmap.getHeight();

                    // A container wider in ratio than the image fills its height, otherwise its
                    // width. Example: container 1000×1500 (ratio 0.67) and bitmap 2000×1000 (ratio
                    // 2) take the else branch: width 1000, height 1000 × 1000 / 2000 = 500, border
                    // 980×480, image area 970×470.
                    if (ratio > imgRatio) {
                        height = rl_container.getHeight();
                        width = height * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        width = rl_container.getWidth();
                        height = width * bitmap.getHeight() / bitmap.getWidth();
                    }
                    RelativeLayout.LayoutParams params_border = new RelativeLayout.LayoutParams((int) width - h_off, (int) height - h_off);
                    params_border.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_edit_content_border.setLayoutParams(params_border);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width - w_off, (int) height - w_off);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_edit_image.setLayoutParams(params);
                    rl_crop_layout.setLayoutParams(params);
                }
            }
        });

    }

    private void SetAdapter() {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_done:
                Done();
                break;
            case R.id.rl_edit_image:
            // A tap on the canvas first runs DisableAll, which deselects overlays, removes empty
            // text and commits any GPU rendering; then, if a text-related panel is open, it closes
            // those panels and brings back the footer.
            case R.id.rl_container:
                DisableAll();
                if (ll_panel_text.getVisibility() == View.VISIBLE || ll_panel_gradient.getVisibility() == View.VISIBLE || ll_panel_stroke.getVisibility() == View.VISIBLE || ll_panel_shadow.getVisibility() == View.VISIBLE) {
                    ctvTitle.setText(R.string.edit);
                    ll_panel_text.setVisibility(View.GONE);
                    ll_panel_gradient.setVisibility(View.GONE);
                    ll_panel_stroke.setVisibility(View.GONE);
                    ll_panel_shadow.setVisibility(View.GONE);

                    ll_panel_footer.setVisibility(View.VISIBLE);
                    if (rl_edit_gpuView.getVisibility() == View.VISIBLE) {
                        try {
                            bitmapGPU = gpuImageView.capture();
                            imageView.setImageBitmap(bitmapGPU);
                            rl_edit_gpuView.setVisibility(View.INVISIBLE);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }


                }
                // Pointing selectedView at the canvas itself makes the instanceof TextArt checks
                // in the text controls fail, so those controls do nothing until a text view is
                // tapped.
                selectedView = (rl_edit_image.getId());
                break;
            case R.id.ll_filter:
                // Filter, frame and sticker tools all hide the sticker grid, set the title, hide
                // the footer via OpenTool, and call GroupFilterChange so that selectedAdjust and
                // the shared seek bar refer to this tool.
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                ctvTitle.setText(R.string.filter);
                OpenTool(v.getId());
                GroupFilterChange(v.getId());
                ll_panel_filter.setVisibility(View.VISIBLE);
                // On the first opening per activity instance the list jumps to item 20 and then
                // scrolls smoothly back to the start after 500 ms; the flag is cleared inside the
                // delayed task, so later openings skip this.
                if (flagFirstFilter) {
                    rvFilter.scrollToPosition(20);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvFilter.smoothScrollToPosition(0);
                            flagFirstFilter = false;
                        }
                    }, 500);
                }
                break;
            case R.id.ll_frame:
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                ctvTitle.setText(R.string.overlay);
                OpenTool(v.getId());
                GroupFilterChange(v.getId());
                ll_panel_frame.setVisibility(View.VISIBLE);
                if (flagFirstOverlays) {
                    rvOverlay.scrollToPosition(10);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvOverlay.smoothScrollToPosition(0);
                            flagFirstOverlays = false;
                        }
                    }, 500);
                }
                break;
            case R.id.ll_crop:
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                ctvTitle.setText(R.string.crop);
                // SetImageCrop swaps the editable area for the crop view and loads it with a
                // snapshot; the crop box starts free-form until a ratio button is tapped.
                SetImageCrop();
                ll_panel_crop.setVisibility(View.VISIBLE);
                ll_panel_footer.setVisibility(View.GONE);
                cropImageView.setFixedAspectRatio(false);
                break;
            case R.id.ll_sticker:
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                ctvTitle.setText(R.string.sticker);
                OpenTool(v.getId());
                GroupFilterChange(v.getId());
                ll_panel_sticker.setVisibility(View.VISIBLE);
                if (flagFirstSticker) {
                    rvSticker.scrollToPosition(20);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvSticker.smoothScrollToPosition(0);
                            flagFirstSticker = false;
                        }
                    }, 500);
                }
                break;
            case R.id.ll_text:
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                AddTextArtView();
                break;
            // Adjust resets the five adjustment icons to their plain state but leaves
            // selectedAdjust unchanged until one of them is tapped.
            case R.id.ll_adjust:
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                ctvTitle.setText(R.string.photo_enhancement);
                GroupFilterResetSelection();
                OpenTool(v.getId());
                ll_panel_adjust.setVisibility(View.VISIBLE);
                break;
            // The five adjustment buttons share Adjust, which passes the tapped id on so the seek
            // bar edits the matching value.
            case R.id.ll_brightness:
                Adjust(v.getId());
                break;
            case R.id.ll_contrast:
                Adjust(v.getId());
                break;
            case R.id.ll_blur:
                Adjust(v.getId());
                break;
            case R.id.ll_sharpness:
                Adjust(v.getId());
                break;
            case R.id.ll_saturation:
                Adjust(v.getId());
                break;
            case R.id.ll_crop_free:
                cropImageView.setFixedAspectRatio(false);
                break;
            // The fixed ratios are width:height, so 4,6 gives a portrait box, 6,4 a landscape box
            // and 16,9 a wide one; ll_crop_free lets the box take any shape again.
            case R.id.ll_crop_1_1:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
                break;
            case R.id.ll_crop_4_6:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 6);
                break;
            case R.id.ll_crop_6_4:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(6, 4);
                break;
            case R.id.ll_crop_16_9:
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
                break;
            case R.id.btnApplyGradient:
                // This guard makes the cast in applyGradient safe; with no text selected the
                // button does nothing. The flags are set here and again inside applyGradient.
                if (!(findViewById(selectedView) instanceof TextArt))
                    break;
                TextArt textArt = ((TextArt) findViewById(selectedView));
                AutoResizeTextView textViewArt = textArt.getTextViewArt();
                textViewArt.setColorsApplied(false);
                textViewArt.setShaderApplied(true);
                applyGradient();
                break;
            // Horizontal alignments keep the text vertically centred, while the centre option
            // centres it on both axes.
            case R.id.ll_text_align_left:
                if (findViewById(selectedView) instanceof TextArt)
                    ((TextArt) findViewById(selectedView)).setTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case R.id.ll_text_align_center:
                if (findViewById(selectedView) instanceof TextArt)
                    ((TextArt) findViewById(selectedView)).setTextGravity(Gravity.CENTER);
                break;
            case R.id.ll_text_align_right:
                if (findViewById(selectedView) instanceof TextArt)
                    ((TextArt) findViewById(selectedView)).setTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            // The text sub-tools only switch which controls are visible; OpenTextTool holds the
            // mapping from button to panel.
            case R.id.ll_text_style:
                OpenTextTool(v.getId());
                break;
            case R.id.ll_text_color:
                OpenTextTool(v.getId());
                break;
            case R.id.ll_text_gradient:
                OpenTextTool(v.getId());
                break;
            case R.id.ll_text_gradient_shuffle:
                OpenTextTool(v.getId());
                break;
            case R.id.ll_text_gradient_showmenu:
                OpenTextTool(v.getId());
                break;
            case R.id.ll_text_stroke:
                OpenTextTool(v.getId());
                break;
            case R.id.ll_text_shadow:
                OpenTextTool(v.getId());
                break;
            case R.id.ll_text_alignment:
                OpenTextTool(v.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Applies a random gradient shader to the selected text and then a surface style chosen by
     * rgGradient. Callers must make sure selectedView is a TextArt; only 0 is screened out here.
     */
    private void applyGradient() {
        if (selectedView != 0) {
            Log.e("selectedview"   , "not null");
            TextArt textArt = (TextArt) findViewById(selectedView);
            if (textArt != null) {
                Log.e("textart"   , "not null");
                AutoResizeTextView textViewArt = textArt.getTextViewArt();
                // The plain text colour is set to color[5] (Color.LTGRAY) before the shader
                // replaces it in drawing.
                textViewArt.setTextColor(color[5]);

                int width = textViewArt.getWidth();
                int height = textViewArt.getHeight();
                Log.e("height Width" , height+" "+width);
                // The gradient is built for the text view's current size; before layout both
                // values are 0.
                Point point = new Point(width, height);
                GradientManager gradientManager = new GradientManager(context, point);
                // nextInt(3) returns 0, 1 or 2; only 1 picks a radial gradient, the others linear,
                // so a radial gradient comes up about one time in three. The default branch cannot
                // be reached.
                int i = new Random().nextInt(3);
                Shader shader;

                switch (i) {
                    case 0: {
                        Log.e("shader" , "0");
                         shader = gradientManager.getRandomLinearGradient();
                        break;
                    }

                    case 1: {
                        Log.e("shader" , "1");
                        shader = gradientManager.getRandomRadialGradient();
                        break;
                    }

                    case 2: {
                        Log.e("shader" , "2");
                        shader = gradientManager.getRandomLinearGradient();
                        break;
                    }

                    default: {
                        Log.e("shader" , "default");
                        shader = gradientManager.getRandomLinearGradient();
                        break;
                    }
                }
                // The view is drawn in software because the emboss mask filters below are not
                // drawn under hardware acceleration on many Android versions.
                textViewArt.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textViewArt.setShaderApplied(true);
                textViewArt.setColorsApplied(false);

                textViewArt.setShader(shader);
                // With no radio button checked the id is -1, no case matches, and the previous
                // mask filter on the paint stays in place.
                switch (rgGradient.getCheckedRadioButtonId()){
                    case R.id.rb_normal : {
                        Log.e("radiobtn" , "normal");
                        textViewArt.getPaint().setMaskFilter(null);
                        break;
                    }
                    case R.id.rb_emboss : {
                        Log.e("radiobtn" , "emboss");
                        // EmbossMaskFilter takes a light direction, ambient level, specular
                        // strength and blur radius: emboss uses light from {1, 5, 1}, ambient 0.8,
                        // specular 8, blur 7.
                        EmbossMaskFilter emboss = new EmbossMaskFilter(
                                new float[]{1, 5, 1}, .8f, 8, 7);
                        textViewArt.getPaint().setMaskFilter(emboss);
                        break;
                    }
                    case R.id.rb_deboss : {
                        Log.e("radiobtn" , "deboss");
                        EmbossMaskFilter deboss = new EmbossMaskFilter(
                                new float[]{0, -1, .5f}, .8f, 13, 7);
                        textViewArt.getPaint().setMaskFilter(deboss);
                        break;
                    }
                }

            }else {
                Log.e("textart"   , "null");
            }
        }
    }

    private void OnItemClickListener() {
    }

    /**
     * Deselects overlays and commits GPU work, then captures imageView with getBitmapFromView and
     * feeds that one bitmap to every view, so cropping starts from what is currently shown.
     */
    private void SetImageCrop() {
        DisableAll();
        Bitmap bmp = new AISCommon(context).getBitmapFromView(imageView);
        imageView.setImageBitmap(bmp);
        gpuImageView.setImage(bmp);
        cropImageView.setImageBitmap(bmp);
        bitmapGPU = bmp;
        rl_edit_image.setVisibility(View.INVISIBLE);
        // The crop view takes the full fitted size from SetLayoutParams, without the 20 or 30 px
        // offsets used for the border and image area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) width, (int) height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        cropImageView.setLayoutParams(params);
        rl_crop_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The cropped bitmap replaces the photo and SetLayoutParams refits the layout to the new
     * aspect ratio; because rl_crop_layout is still visible, onBackPressed then takes its crop
     * branch and restores the editing UI.
     */
    private void DoneImageCrop() {
        Bitmap bmp = cropImageView.getCroppedImage();
        SetLayoutParams(bmp);
        imageView.setImageBitmap(bmp);
        gpuImageView.setImage(bmp);
        bitmapGPU = bmp;
        onBackPressed();
    }

    /**
     * A lookup strength of 0 turns off the colour lookup while keeping the current brightness,
     * contrast, sharpness, saturation and blur values, and the chain is rebuilt.
     */
    private void ResetFilter() {
        svFilter = 0;
        FilterGroup();
    }

    /**
     * Rebuilds the complete GPU filter chain from the stored values and installs it on the GPU
     * view. Each stage gets its own adjuster, driven by a 0–100 style value, and the group
     * receives the stages in list order: brightness, contrast, sharpen, saturation, blur, lookup.
     */
    private void FilterGroup() {
        GPUImageFilterGroup group;
        List<GPUImageFilter> filters;
        filters = new LinkedList<GPUImageFilter>();

        // Brightness
        mFilter = new GPUImageBrightnessFilter(1.5f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(brightValue);
        filters.add(mFilter);

        // Contrast
        mFilter = new GPUImageContrastFilter(2.0f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(contrastValue);
        filters.add(mFilter);

        // Sharpness
        GPUImageSharpenFilter fSh = new GPUImageSharpenFilter();
        // Sharpness is set to 2.0 first and then overridden by the adjuster using sharpValue.
        fSh.setSharpness(2.0f);
        mFilter = fSh;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(sharpValue);
        filters.add(mFilter);

        // Saturation
        mFilter = new GPUImageSaturationFilter(1.5f);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(satuValue);
        filters.add(mFilter);

        // Blur
        mFilter = new GPUImageGaussianBlurFilter();
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        // Blur receives three times its bar value, so progress 0–100 reaches the adjuster as
        // 0–300.
        mFilterAdjuster.adjust(blurValue * 3);
        filters.add(mFilter);

        // Lookup
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        // The lookup table is decoded again from resources on every rebuild and indexed by
        // selectedLookup, which must be less than lookup_id.length (9).
        filter.setBitmap(BitmapFactory.decodeResource(
                getResources(), lookup_id[selectedLookup]));
        mFilter = filter;
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(svFilter);
        filters.add(mFilter);


        group = new GPUImageFilterGroup(filters);
        gpuImageView.setFilter(group);
        gpuImageView.requestRender();
        // Afterwards mFilter holds the group, while mFilterAdjuster still refers to the lookup
        // stage's adjuster.
        mFilter = group;
    }

    /**
     * Maps a 0–100 percentage linearly into [start, end]: range(50, 20, 80) = 60 × 50 / 100 + 20 =
     * 50, range(0, 20, 80) = 20 and range(100, 20, 80) = 80.
     */
    protected float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Restores the plain icon on all five adjustment buttons; the icon arrays must stay the same
     * length as id_iv and in the same order.
     */
    private void GroupFilterResetSelection() {
        int[] id_iv = {R.id.ivBrightness, R.id.ivContrast, R.id.ivSharpness, R.id.ivSaturation, R.id.ivBlur};
        int[] id_icon = {R.drawable.ic_brightness, R.drawable.ic_contrast, R.drawable.ic_color_color, R.drawable.ic_temprature, R.drawable.ic_blur};
        for (int i = 0; i < id_iv.length; i++) {
            ((ImageView) findViewById(id_iv[i])).setImageDrawable(ContextCompat.getDrawable(context, id_icon[i]));
        }
    }

    /**
     * Highlights the tapped adjustment icon, records the tapped id as selectedAdjust, moves the
     * shared seek bar to that tool's stored value, and installs a listener that writes bar changes
     * back and rebuilds the filter chain.
     */
    private void GroupFilterChange(int id) {
        int[] ids = {R.id.ll_brightness, R.id.ll_contrast, R.id.ll_sharpness, R.id.ll_saturation, R.id.ll_blur};
        int[] id_iv = {R.id.ivBrightness, R.id.ivContrast, R.id.ivSharpness, R.id.ivSaturation, R.id.ivBlur};
        int[] id_icon = {R.drawable.ic_brightness, R.drawable.ic_contrast, R.drawable.ic_color_color, R.drawable.ic_temprature, R.drawable.ic_blur};
        int[] id_icon_s = {R.drawable.ic_adjust_brightness_s, R.drawable.ic_adjust_contrast_s, R.drawable.ic_adjust_color_s, R.drawable.ic_adjust_temprature_s, R.drawable.ic_adjust_blur_s};

        for (int i = 0; i < ids.length; i++) {
            // The three arrays run in parallel by index; an id that is not one of the five, such
            // as ll_filter, ll_frame or ll_sticker, leaves every icon plain.
            if (id == ids[i])
                ((ImageView) findViewById(id_iv[i])).setImageDrawable(ContextCompat.getDrawable(context, id_icon_s[i]));
            else
                ((ImageView) findViewById(id_iv[i])).setImageDrawable(ContextCompat.getDrawable(context, id_icon[i]));
        }

        selectedAdjust = id;
        int progress = 0;
        switch (selectedAdjust) {
            case R.id.ll_filter:
                // Stored values are turned back into bar positions: filter, blur, sharpness and
                // saturation are stored as 0–100 already. Brightness and contrast invert range(p,
                // 20, 80), so 50 gives (50 − 20) × 10 / 6 = 50. Frame inverts range(p, 20, 100),
                // so 50 gives 300 / 8 = 37 after integer division.
                progress = svFilter;
                break;
            case R.id.ll_frame:
                progress = ((svFrame - minvalue) * 10 / 8);
                break;
            case R.id.ll_brightness:
                progress = ((brightValue - minvalue) * 10 / 6);
                break;
            case R.id.ll_contrast:
                progress = ((contrastValue - minvalue) * 10 / 6);
                break;
            case R.id.ll_blur:
                progress = blurValue;
                break;
            case R.id.ll_sharpness:
                progress = sharpValue;
                break;
            case R.id.ll_saturation:
                progress = satuValue;
                break;
        }
        // setProgress runs before the new listener is attached, so an existing listener may fire;
        // since selectedAdjust is already the new id, it writes the converted value back into the
        // same tool and rebuilds the chain.
        seekBar.setProgress(progress);
        // The listener is replaced on every call and reads selectedAdjust at the moment the bar
        // moves, not the id captured when it was attached.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressvalue, boolean fromUser) {
                switch (selectedAdjust) {
                    case R.id.ll_filter:
                        svFilter = progressvalue;
                        break;
                    case R.id.ll_frame:
                        // Frame opacity maps the bar to 20–100 percent, so progress 40 gives 52
                        // and an alpha of 0.52; the frame never fades below 0.2.
                        svFrame = (int) range(progressvalue, 20, 100);
                        ivFrame.setAlpha(svFrame * 1.0f / 100);
                        break;
                    case R.id.ll_brightness:
                        // Brightness and contrast are kept within 20–80, so the adjuster never
                        // receives their extremes.
                        brightValue = (int) range(progressvalue, 20, 80);
                        break;
                    case R.id.ll_contrast:
                        contrastValue = (int) range(progressvalue, 20, 80);
                        break;
                    case R.id.ll_blur:
                        blurValue = progressvalue;
                        break;
                    case R.id.ll_sharpness:
                        sharpValue = progressvalue;
                        break;
                    case R.id.ll_saturation:
                        satuValue = progressvalue;
                        break;
                }
                // Every bar movement rebuilds the whole chain, including while the frame or
                // sticker tool owns the bar.
                FilterGroup();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Defaults put brightness, contrast, saturation, sharpness and filter strength at the midpoint
     * 50 and blur at 0. minvalue 20 is the lower bound used to turn stored brightness, contrast
     * and frame values back into bar positions.
     */
    private int svTexture = 50, svWordTexture = 50, svFilter = 50, svFrame = 50, defaultStrokeSize = 10, selectedStrokeColor = 0, brightValue = 50, contrastValue = 50, satuValue = 50, sharpValue = 50, blurValue = 0, minvalue = 20;
    private int selectedLookup = 0;
    /**
     * Id of the tool that currently owns the shared seek bar; it starts as brightness so a first
     * bar movement has a defined meaning.
     */
    private int selectedAdjust = R.id.ll_brightness;
    private int selectedTexture = 0;
    private int selectedWordTexture=0;
    private int selectedFilter = 0;
    private int selectedFrame = 0;

    /**
     * Shows the seek bar for one adjustment, binds it through GroupFilterChange, and brings the
     * GPU view forward so the change can be seen live.
     */
    private void Adjust(int id) {
        ll_seekbar.setVisibility(View.VISIBLE);
        GroupFilterChange(id);
        rl_edit_gpuView.setVisibility(View.VISIBLE);
        gpuImageView.setVisibility(View.VISIBLE);
        gpuImageView.requestRender();
    }


    /**
     * Hides the footer for any tool. Filter and adjust need the live GPU view, while frame does
     * not because the overlay is a separate ImageView. The bar appears for filter or frame only
     * once a non-zero item has been chosen, since position 0 means none.
     */
    private void OpenTool(int id) {
        ll_panel_footer.setVisibility(View.GONE);
        switch (id) {
            case R.id.ll_filter:
                rl_edit_gpuView.setVisibility(View.VISIBLE);
                gpuImageView.setVisibility(View.VISIBLE);
                gpuImageView.requestRender();
                if (selectedFilter > 0)
                    ll_seekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_frame:
                if (selectedFrame > 0)
                    ll_seekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_adjust:
                rl_edit_gpuView.setVisibility(View.VISIBLE);
                gpuImageView.setVisibility(View.VISIBLE);
                gpuImageView.requestRender();
                break;
        }
    }
    /**
     * Switches which text controls are visible: fonts, colour bar, gradient images, alignment and
     * shuffle share ll_panel_text, while gradient, stroke and shadow replace it with their own
     * panels. The shuffle case leaves ll_panel_text's own visibility unchanged.
     */
    private void OpenTextTool(int id){
        switch (id) {
            case R.id.ll_text_style:
                ll_panel_text.setVisibility(View.VISIBLE);
                // Only the font view sets bottom gravity; the other text tools leave whatever
                // gravity was last set.
                ll_panel_text.setGravity(Gravity.BOTTOM);
                llFontsContainer.setVisibility(View.VISIBLE);
                hlColor.setVisibility(View.GONE);
                hlGradientList.setVisibility(View.GONE);
                ll_text_panel_align.setVisibility(View.GONE);
                ll_text_gradient_shuffle_container.setVisibility(View.GONE);
                break;
            case R.id.ll_text_color:
                ll_panel_text.setVisibility(View.VISIBLE);
                hlColor.setVisibility(View.VISIBLE);
                llFontsContainer.setVisibility(View.GONE);
                hlGradientList.setVisibility(View.GONE);
                ll_text_panel_align.setVisibility(View.GONE);
                ll_text_gradient_shuffle_container.setVisibility(View.GONE);
                break;
            case R.id.ll_text_gradient:
                ll_panel_text.setVisibility(View.GONE);
                llFontsContainer.setVisibility(View.GONE);
                ll_panel_gradient.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_text_gradient_shuffle:
                hlColor.setVisibility(View.GONE);
                hlGradientList.setVisibility(View.GONE);
                llFontsContainer.setVisibility(View.GONE);
                ll_text_panel_align.setVisibility(View.GONE);
                ll_text_gradient_shuffle_container.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_text_gradient_showmenu:
                ll_panel_text.setVisibility(View.VISIBLE);
                hlColor.setVisibility(View.GONE);
                llFontsContainer.setVisibility(View.GONE);
                hlGradientList.setVisibility(View.VISIBLE);
                ll_text_panel_align.setVisibility(View.GONE);
                ll_text_gradient_shuffle_container.setVisibility(View.GONE);
                break;
            case R.id.ll_text_stroke:
                ll_panel_text.setVisibility(View.GONE);
                llFontsContainer.setVisibility(View.GONE);
                ll_panel_stroke.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_text_shadow:
                ll_panel_text.setVisibility(View.GONE);
                llFontsContainer.setVisibility(View.GONE);
                ll_panel_shadow.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_text_alignment:
                ll_panel_text.setVisibility(View.VISIBLE);
                llFontsContainer.setVisibility(View.GONE);
                hlColor.setVisibility(View.GONE);
                hlGradientList.setVisibility(View.GONE);
                ll_text_panel_align.setVisibility(View.VISIBLE);
                ll_text_gradient_shuffle_container.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Back steps out one level. An open crop is closed without applying it; otherwise GPU
     * rendering is committed and any open panel closes back to the footer; with nothing open the
     * exit confirmation appears.
     */
    @Override
    public void onBackPressed() {
        if (rl_crop_layout.getVisibility() == View.VISIBLE) {
            rl_crop_layout.setVisibility(View.INVISIBLE);
            ll_panel_crop.setVisibility(View.GONE);
            ll_panel_footer.setVisibility(View.VISIBLE);
            rl_edit_image.setVisibility(View.VISIBLE);
            ctvTitle.setText(R.string.edit);
        } else {
            if (rl_edit_gpuView.getVisibility() == View.VISIBLE) {
                try {
                    bitmapGPU = gpuImageView.capture();
                    imageView.setImageBitmap(bitmapGPU);
                    rl_edit_gpuView.setVisibility(View.INVISIBLE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (ll_panel_adjust.getVisibility() == View.VISIBLE || ll_panel_frame.getVisibility() == View.VISIBLE || ll_panel_sticker.getVisibility() == View.VISIBLE || ll_panel_text.getVisibility() == View.VISIBLE || ll_panel_filter.getVisibility() == View.VISIBLE || ll_panel_gradient.getVisibility() == View.VISIBLE || ll_panel_stroke.getVisibility() == View.VISIBLE || ll_panel_shadow.getVisibility() == View.VISIBLE) {
                ctvTitle.setText(R.string.edit);
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                // Resetting stickerCatPos makes the next sticker category tap reload its grid,
                // even for the category that was open before.
                stickerCatPos = -1;
                llFontsContainer.setVisibility(View.GONE);
                ll_panel_adjust.setVisibility(View.GONE);
                ll_panel_frame.setVisibility(View.GONE);
                ll_panel_sticker.setVisibility(View.GONE);
                ll_panel_text.setVisibility(View.GONE);
                ll_panel_gradient.setVisibility(View.GONE);
                ll_panel_stroke.setVisibility(View.GONE);
                ll_panel_shadow.setVisibility(View.GONE);
                ll_panel_filter.setVisibility(View.GONE);
                ll_seekbar.setVisibility(View.GONE);
                ll_panel_footer.setVisibility(View.VISIBLE);

            } else {
                ShowExitAlert();
            }
        }
    }


    /**
     * Wires the colour bars, stroke, gradient and shadow controls, and the font grid, to whichever
     * TextArt selectedView names; each handler quietly returns when the selection is not a
     * TextArt.
     */
    private void DefineTextPanelItems() {
        new AdapterColor(this, color);
        hlColor.setmOnColorSeekbarChangeListener(new BaseColorSeekbar.OnColorSeekbarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int i, boolean b) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt textArt = (TextArt) findViewById(selectedView);
                textArt.setColorText(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting a drag on a colour bar switches the text from shader drawing to flat
                // colours, so the colours being dragged actually show.
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt textArt = (TextArt) findViewById(selectedView);
                AutoResizeTextView textView = textArt.getTextViewArt();
                textView.setColorsApplied(true);
                textView.setShaderApplied(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hlColorStroke.setmOnColorSeekbarChangeListener(new BaseColorSeekbar.OnColorSeekbarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int i, boolean b) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt tv = ((TextArt) findViewById(selectedView));
                tv.setStrokeColor(i);
                // The colour is remembered so the stroke width bar can restore it after its
                // progress has been at 0.
                selectedStrokeColor = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Top, bottom and centre bars set the three gradient colours separately; each drag start
        // also turns the shader off and colours on.
        hlColorTop.setmOnColorSeekbarChangeListener(new BaseColorSeekbar.OnColorSeekbarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int i, boolean b) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt tv = ((TextArt) findViewById(selectedView));
                tv.setGradientTop(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt textArt = (TextArt) findViewById(selectedView);
                AutoResizeTextView textView = textArt.getTextViewArt();
                textView.setColorsApplied(true);
                textView.setShaderApplied(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hlColorBottom.setmOnColorSeekbarChangeListener(new BaseColorSeekbar.OnColorSeekbarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int i, boolean b) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt tv = ((TextArt) findViewById(selectedView));
                tv.setGradientBottom(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt textArt = (TextArt) findViewById(selectedView);
                AutoResizeTextView textView = textArt.getTextViewArt();
                textView.setColorsApplied(true);
                textView.setShaderApplied(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hlColorCenter.setmOnColorSeekbarChangeListener(new BaseColorSeekbar.OnColorSeekbarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int i, boolean b) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt tv = ((TextArt) findViewById(selectedView));
                tv.setGradientCenter(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt textArt = (TextArt) findViewById(selectedView);
                AutoResizeTextView textView = textArt.getTextViewArt();
                textView.setColorsApplied(true);
                textView.setShaderApplied(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        hlColorShadow.setmOnColorSeekbarChangeListener(new BaseColorSeekbar.OnColorSeekbarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int i, boolean b) {
                // The shadow colour is set first, then the switch states can override it. With the
                // shadow switch unchecked, the colour goes to the inner shadow when that switch is
                // also unchecked, otherwise to the outer shadow; with the shadow switch checked,
                // both shadow colours are cleared to 0.
                if (findViewById(selectedView) instanceof TextArt) {
                    TextArt tv = ((TextArt) findViewById(selectedView));
                    tv.setShadowColor(i);
                }
                if (findViewById(selectedView) instanceof TextArt) {
                    TextArt ta = ((TextArt) findViewById(selectedView));
                    if (!chkTextShadow.isChecked()) {
                        if (!chkInnerShadow.isChecked())
                            ta.setInnerShadowColor(i);
                        else
                            ta.setShadowColor(i);

                    } else {
                        ta.setShadowColor(0);
                        ta.setInnerShadowColor(0);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        AssetManager assetManager = getAssets();
        try {
            // If listing throws, list keeps its previous value, which is null on the first call.
            list = assetManager.list("Font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fonts are shown three per row; the chosen name goes straight to
        // Typeface.createFromAsset, so it must be a usable asset path, and the grid closes once a
        // font has been applied.
        AdapterFontsGrid adapterFontsGrid = new AdapterFontsGrid(context, new ArrayList<String>(Arrays.asList(list)));
        rvFonts.setLayoutManager(new GridLayoutManager(context, 3));
        adapterFontsGrid.setOnFontSelectedListener(new AdapterFontsGrid.OnFontSelected() {
            @Override
            public void onSelected(String selectedFont) {
                if (findViewById(selectedView) instanceof TextArt) {
                    TextArt tv = ((TextArt) findViewById(selectedView));
                    Typeface typeface = Typeface.createFromAsset(getAssets(), selectedFont);
                    tv.setFont(typeface);
                    llFontsContainer.setVisibility(View.GONE);
                }
            }
        });

        rvFonts.setAdapter(adapterFontsGrid);
    }

    /**
     * One-time flags for the scroll-back animation of each list, cleared after their first run and
     * never set again in this code.
     */
    private boolean flagFirstSticker = true;
    private boolean flagFirstFilter = true;
    private boolean flagFirstOverlays = true;
    /**
     * counter hands out ids 1, 2, 3 … to both text and sticker overlays, so their ids never
     * collide. selectedView is 0 until something is selected, and applyGradient treats 0 as no
     * selection.
     */
    private int counter = 0, selectedView = 0;

    /**
     * Lookup tables indexed by filter list position; position 0 stands for no filter in the click
     * handler, and FilterGroup also reads entry 0 through selectedLookup.
     */
    private int[] lookup_id = new int[]{
            R.drawable.l05, R.drawable.l05, R.drawable.l09, R.drawable.l10, R.drawable.l11, R.drawable.l12, R.drawable.l13,
            R.drawable.l14, R.drawable.l15
    };

    /**
     * Font file names under the "Font" asset folder, filled by DefineTextPanelItems.
     */
    String[] list;
    /**
     * Palette whose index 0 is Color.TRANSPARENT and index 5 Color.LTGRAY; the shadow switches use
     * index 0 and applyGradient uses index 5.
     */
    private int[] color = {Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.RED, -38476, -60269, -31750, -16181,
            -360334, -2354116, Color.MAGENTA, Color.YELLOW, -29696, -10496, -18161, -2417, -24454, -2180985, -3308225, -2987746,
            -6270419, -4565549, -7722014, -11468545, -8097537, Color.GREEN, -6751336, -5374161, -16711809, -13447886,
            -16741632, -6632142, -10039894, -14634326, Color.BLUE, Color.CYAN, -8388652, -5247250, -16724271, -12156236,
            -16728065, -14774017, -12490271};
    /**
     * Index of the sticker category whose contents the grid holds, or -1 when the grid has to be
     * reloaded on the next tap.
     */
    private int stickerCatPos = -1;

    /**
     * Closes every tool and text panel and the seek bar and shows the footer; used when a text
     * view is closed.
     */
    private void HideAllPanels() {

        ll_panel_text.setVisibility(View.GONE);
        ll_seekbar.setVisibility(View.GONE);
        ll_panel_sticker.setVisibility(View.GONE);
        ll_panel_filter.setVisibility(View.GONE);
        ll_panel_sticker.setVisibility(View.GONE);
        ll_panel_adjust.setVisibility(View.GONE);
        ll_panel_frame.setVisibility(View.GONE);
        ll_panel_gradient.setVisibility(View.GONE);
        ll_panel_stroke.setVisibility(View.GONE);
        ll_panel_shadow.setVisibility(View.GONE);
        ll_panel_footer.setVisibility(View.VISIBLE);

    }

    /**
     * Deselects and tidies the existing overlays, then adds a new TextArt with the next counter id
     * to the editable area and selects it straight away.
     */
    private void AddTextArtView() {
        DisableAll();
        counter = counter + 1;
        final TextArt tv = new TextArt(context);// set id
        tv.setId(counter);
        rl_edit_image.addView(tv);
        selectedView = (counter);

        // Tapping a text view brings it to the top, opens the colour section of the text panel
        // with the other tool panels hidden, deselects everything through DisableAll, and then
        // makes this view the selection. DisableAll removes empty text views, so an empty one can
        // be removed here and the selection then resolves to nothing.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.bringToFront();
                ll_panel_text.setVisibility(View.VISIBLE);
                hlColor.setVisibility(View.VISIBLE);
                hlGradientList.setVisibility(View.GONE);
                ll_text_panel_align.setVisibility(View.GONE);
                ll_panel_sticker.setVisibility(View.GONE);
                ll_panel_filter.setVisibility(View.GONE);
                ll_panel_sticker.setVisibility(View.GONE);
                ll_panel_adjust.setVisibility(View.GONE);
                ll_panel_frame.setVisibility(View.GONE);
                ll_panel_footer.setVisibility(View.GONE);
                ll_panel_gradient.setVisibility(View.GONE);
                ll_panel_stroke.setVisibility(View.GONE);
                ll_panel_shadow.setVisibility(View.GONE);
                ll_seekbar.setVisibility(View.GONE);
                Log.e("SelectId", v.getId() + "");
                ctvTitle.setText(R.string.text);
                DisableAll();
                selectedView = (tv.getId());
            }
        });
        // Closing a text view returns the UI to the footer.
        tv.setOnCloseListner(new TextArt.OnCloseListener() {
            @Override
            public void close() {

                HideAllPanels();
            }
        });

    }

    /**
     * Deselects every sticker and text overlay, removes text overlays whose text is empty, hides
     * the keyboard, and commits any visible GPU rendering into the plain ImageView.
     */
    private void DisableAll() {
        for (int i = 0; i < rl_edit_image.getChildCount(); i++) {

            if (rl_edit_image.getChildAt(i) instanceof ClipArt) {
                // Lookup by id finds the same child because overlay ids come from the unique
                // counter.
                ClipArt lay = (ClipArt) findViewById(rl_edit_image.getChildAt(i).getId());
                lay.disableAll();
            } else if (rl_edit_image.getChildAt(i) instanceof TextArt) {
                TextArt lay = (TextArt) findViewById(rl_edit_image.getChildAt(i).getId());
                lay.disableAll();

                if (lay.textViewArt.getText().toString().isEmpty()) {
                    rl_edit_image.removeView(lay);
                    // Stepping the index back after a removal keeps the next child, which has just
                    // shifted into slot i, from being skipped.
                    i--;
                }
                hideKeyboard(this);

            }
        }
        // Capturing the GPU view and hiding it is what makes filters and adjustments permanent in
        // imageView and bitmapGPU; after this the next FilterGroup starts from the captured
        // picture.
        if (rl_edit_gpuView.getVisibility() == View.VISIBLE) {
            try {
                ll_seekbar.setVisibility(View.GONE);
                bitmapGPU = gpuImageView.capture();
                imageView.setImageBitmap(bitmapGPU);
                rl_edit_gpuView.setVisibility(View.INVISIBLE);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Done applies the current step: a pending crop is applied; an open tool is committed and
     * closed; with no tool open (footer visible) the save/share dialog opens.
     */
    private void Done() {

        DisableAll();
        ctvTitle.setText(R.string.edit);
        if (rl_crop_layout.getVisibility() == View.VISIBLE) {
            DoneImageCrop();
        } else {
            if (ll_panel_footer.getVisibility() == View.GONE) {
                if (rl_edit_gpuView.getVisibility() == View.VISIBLE) {
                    try {
                        bitmapGPU = gpuImageView.capture();
                        imageView.setImageBitmap(bitmapGPU);
                        rl_edit_gpuView.setVisibility(View.INVISIBLE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (ll_panel_adjust.getVisibility() == View.VISIBLE || ll_panel_text.getVisibility() == View.VISIBLE || ll_panel_sticker.getVisibility() == View.VISIBLE || ll_panel_frame.getVisibility() == View.VISIBLE || ll_panel_filter.getVisibility() == View.VISIBLE || ll_panel_gradient.getVisibility() == View.VISIBLE || ll_panel_stroke.getVisibility() == View.VISIBLE || ll_panel_shadow.getVisibility() == View.VISIBLE) {
                    ll_panel_adjust.setVisibility(View.GONE);
                    ll_panel_text.setVisibility(View.GONE);
                    ll_panel_sticker.setVisibility(View.GONE);
                    ll_panel_frame.setVisibility(View.GONE);
                    ll_panel_filter.setVisibility(View.GONE);
                    ll_seekbar.setVisibility(View.GONE);
                    ll_panel_gradient.setVisibility(View.GONE);
                    ll_panel_stroke.setVisibility(View.GONE);
                    ll_panel_shadow.setVisibility(View.GONE);
                    ll_panel_footer.setVisibility(View.VISIBLE);

                }
            } else {
                ShowChooseAction();
            }
        }
    }

    /**
     * Asks the application object to put its ad into adLayout; called both at setup and on every
     * resume.
     */
    void loadAd() {

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
        myApp.setAdToLayout(adLayout, context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }


    //Popup dialog Save or Share
    private void DialogChooseAction() {
        // Built once in onCreate and reused; only the Save and Share rows have handlers, and each
        // one closes the dialog after running its action.
        dialog_save_share = new Dialog(this);
        dialog_save_share.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_save_share.setContentView(R.layout.dialog_save_share);
        LinearLayout ll_share = (LinearLayout) dialog_save_share.findViewById(R.id.ll_share);
        LinearLayout ll_save = (LinearLayout) dialog_save_share.findViewById(R.id.ll_save);
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();
                dialog_save_share.cancel();
            }
        });

        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save();
                dialog_save_share.cancel();
            }
        });
        lp_dialog_save_share = new WindowManager.LayoutParams();
        lp_dialog_save_share.copyFrom(dialog_save_share.getWindow().getAttributes());

        int[] size = new AISCommon(context).getScreenSizeInPixels();
        int width = size[0];
        int height = size[1];
        // The dialog takes two thirds of the screen width and a quarter of its height, for example
        // 720×480 on a 1080×1920 screen.
        lp_dialog_save_share.width = width - width / 3;
        lp_dialog_save_share.height = height / 4;

    }

    private void ShowChooseAction() {

        // The transparent background and the stored size are applied after show.
        dialog_save_share.show();
        dialog_save_share.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_save_share.getWindow().setAttributes(lp_dialog_save_share);

    }


    /**
     * Shares a bitmap rendered from rl_edit_image, which holds the photo and its overlays; the
     * package name and recipient are passed empty, and a false result is reported with a toast.
     */
    private void Share() {
        String pkg_name = "";
        String title = getString(R.string.share_text);
        String to = "";
        boolean isPkgInstalled = aisCommon.shareBitmap(aisCommon.getBitmapFromView(rl_edit_image), pkg_name, title, to, 12);

        if (!isPkgInstalled) {
            Toast.makeText(this, "App not installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void Save() {
        // The callback acts only when permCode matches the 24 passed in here and the permission
        // was granted; a denial does nothing.
        PermissionUtils.requestPermission(context, 24, new PermissionUtils.OnRequestedPermissionListener() {
            @Override
            public void onPermissionResult(int permCode, boolean isGranted) {
                if (permCode == 24) {
                    if (isGranted) {

                        // The rendered editable area is saved to the gallery and its file URI
                        // string is passed to ActivityShare under "path"; the interstitial is
                        // shown only if it has finished loading.
                        File file = aisCommon.saveBitmapToGallery(aisCommon.getBitmapFromView(rl_edit_image));
                        Intent intent = new Intent(context, ActivityShare.class);
                        intent.putExtra("path", Uri.fromFile(file).toString());
                        startActivity(intent);

                        if (mInterstitial.isLoaded()) {
                            mInterstitial.show();
                        }

                    }
                }

            }
        });


    }

    /**
     * Exit confirmation built once; confirming finishes the activity and discards the edits, while
     * cancelling only closes the dialog.
     */
    private void DialogExitAlert() {
        dialog_exit_alert = new Dialog(this);
        dialog_exit_alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit_alert.setContentView(R.layout.dialog_exit_alert);
        TextView tv_dialog_alert_message = (TextView) dialog_exit_alert.findViewById(R.id.tv_dialog_alert_message);
        tv_dialog_alert_message.setText(getResources().getString(R.string.alt_go_back_msg));
        LinearLayout ll_dialog_alert_done = (LinearLayout) dialog_exit_alert.findViewById(R.id.ll_dialog_alert_done);
        LinearLayout ll_dialog_alert_cancel = (LinearLayout) dialog_exit_alert.findViewById(R.id.ll_dialog_alert_cancel);

        ll_dialog_alert_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                dialog_exit_alert.cancel();
            }
        });
        ll_dialog_alert_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog_exit_alert.cancel();
            }
        });

        lp_dialog_exit_alert = new WindowManager.LayoutParams();
        lp_dialog_exit_alert.copyFrom(dialog_exit_alert.getWindow().getAttributes());

        int[] size = new AISCommon(context).getScreenSizeInPixels();
        int width = size[0];
        int height = size[1];
        // The dialog takes three quarters of the screen width and a third of its height, for
        // example 810×640 on 1080×1920.
        lp_dialog_exit_alert.width = width - width / 4;
        lp_dialog_exit_alert.height = height / 3;
    }

    private void ShowExitAlert() {
        dialog_exit_alert.show();
        dialog_exit_alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_exit_alert.getWindow().setAttributes(lp_dialog_exit_alert);
    }

    /**
     * Blurs whatever ivBlurBack shows, which SetImage sets to the original photo, using
     * RenderScript with a radius of 12 and the window background drawn under each frame.
     */
    private void BlurView() {
        final View decorView = getWindow().getDecorView();
        //View the blur is taken from.
        final View rootView = decorView.findViewById(R.id.ivBlurBack);
        //Set drawable to draw in the beginning of each blurred frame (Optional).
        //Can be used in case your layout has a lot of transparent space and your content
        //gets a too low alpha value after blur is applied.
        final Drawable windowBackground = decorView.getBackground();

        BlurView blurView = (BlurView) findViewById(R.id.blurView);
        blurView.setupWith(rootView)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(this, true))
                .blurRadius(12.0f);
    }

    /**
     * Builds the gradient image strip from the "GradientsPic" asset folder; picking an item tiles
     * that image across the selected text as its fill.
     */
    private void setGridentListAdapter() {
        gradientImagesList = new ArrayList<>();
        try {
            for (String imageName : getApplicationContext().getAssets().list("GradientsPic")) {
                Sticker item = new Sticker("assets://GradientsPic/" + imageName);
                item.setImageName(imageName);
                gradientImagesList.add(item);
                Log.e("gradient", imageName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.e("size", "" + gradientImagesList.size());

        adapterGradientList = new AdapterGradientList(this, gradientImagesList);
        hlGradientList.setAdapter(adapterGradientList);
        hlGradientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The image loads synchronously on the click; a failed load or a selection that is
                // not text leaves the text unchanged.
                Bitmap bitmap = imageLoader.loadImageSync(gradientImagesList.get(position).getImagePath());
                if (bitmap == null || !(findViewById(selectedView) instanceof TextArt))
                    return;
                TextArt textArt = (TextArt) findViewById(selectedView);
                AutoResizeTextView textViewArt = textArt.getTextViewArt();
                // REPEAT on both axes tiles the image, so text larger than the picture is still
                // covered completely.
                Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                textViewArt.setShaderApplied(true);
                textViewArt.setColorsApplied(false);

                textViewArt.setShader(shader);
            }
        });
    }

    /**
     * Lists sticker categories from the "Sticker" asset folder. Only names containing a dot count,
     * for example a thumbnail "animals.png", while plain folder names such as "animals" are
     * skipped.
     */
    private void SetAdapterSticker() {
        listSticker = new ArrayList<>();
        final AssetManager assetManager = getApplicationContext().getAssets();
        try {
            for (String imageName : assetManager.list("Sticker")) {
                if (imageName.contains(".")) {
                    Sticker item = new Sticker("assets://Sticker/" + imageName);
                    item.setImageName(imageName);
                    listSticker.add(item);
                    Log.e(getLocalClassName(), imageName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSticker.setLayoutManager(layoutManager);
        adapterSticker = new AdapterSticker(context, listSticker);
        rvSticker.setItemAnimator(new DefaultItemAnimator());
        rvSticker.setAdapter(adapterSticker);

        adapterSticker.setOnMyClickListner(new AdapterSticker.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the category already loaded just reshows the grid; another category
                // replaces the grid contents.
                if (position != stickerCatPos) {
                    stickerCatPos = position;
                    DisableAll();
                    Sticker imgObj = listSticker.get(position);
                    Log.e("sel sticker", imgObj.getImageName());
                    listStickerGridMenu.clear();
                    try {
                        // The folder name is the thumbnail name before its first dot, so
                        // "animals.png" lists "Sticker/animals"; a thumbnail without a matching
                        // folder makes list throw, and the grid keeps the entries cleared just
                        // before.
                        List<String> tmp = new ArrayList<>(Arrays.asList(assetManager.list("Sticker/" + imgObj.getImageName().substring(0, imgObj.getImageName().indexOf(".")))));
                        for (String s : tmp) {
                            Sticker item = new Sticker("assets://Sticker/" + imgObj.getImageName().substring(0, imgObj.getImageName().indexOf(".")) + "/" + s);
                            item.setImageName(s);
                            listStickerGridMenu.add(item);
                            Log.e("sel sticker content", s);
                        }
                        // The grid's selection callback reads listStickerGridMenu by position, so
                        // the list handed to the adapter has to stay in the same order.
                        adapterStickerGridMenu.addStickers(listStickerGridMenu);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                rlStickerGridMenuContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates the three-column sticker grid. Picking a sticker deselects the others, closes the
     * grid, and adds a ClipArt with the next counter id on top of the editable area.
     */
    private void setStickerGridMenuAdapter() {
        rlStickerGridMenuContainer.setVisibility(View.GONE);
        listStickerGridMenu = new ArrayList<>();
        adapterStickerGridMenu = new AdapterStickerGridMenu(context);
        adapterStickerGridMenu.setListener(new AdapterStickerGridMenu.SetClickListner() {
            @Override
            public void onStickerSelected(final int position) {
                DisableAll();
                rlStickerGridMenuContainer.setVisibility(View.GONE);
                counter++;
                final ClipArt ca = new ClipArt(context, options, listStickerGridMenu.get(position).getImagePath());
                ca.setId(counter);
                rl_edit_image.addView(ca);
                ca.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping a sticker brings it to the front, deselects the others and hides
                        // the seek bar; an open text panel gives way to the footer.
                        ca.bringToFront();
                        DisableAll();
                        ll_seekbar.setVisibility(View.GONE);
                        if (ll_panel_text.getVisibility() == View.VISIBLE) {
                            ll_panel_text.setVisibility(View.GONE);
                            ll_panel_footer.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        });

        rvStickerGrid.setLayoutManager(new GridLayoutManager(context, 3));
        rvStickerGrid.setItemAnimator(new DefaultItemAnimator());
        rvStickerGrid.setAdapter(adapterStickerGridMenu);
    }

    /**
     * Lists filter thumbnails from the "Filter" asset folder in listing order; position 0 means no
     * filter, and positions from 1 index lookup_id.
     */
    private void SetAdapterFilter() {
        listFilter = new ArrayList<>();
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            for (String imageName : assetManager.list("Filter")) {
                Filter item = new Filter("assets://Filter/" + imageName);
                listFilter.add(item);
                Log.e(getLocalClassName(), imageName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilter.setLayoutManager(layoutManager);
        adapterFilters = new AdapterFilters(context, listFilter);
        rvFilter.setItemAnimator(new DefaultItemAnimator());
        rvFilter.setAdapter(adapterFilters);
        adapterFilters.setOnMyClickListner(new AdapterFilters.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                selectedFilter = position;
                adapterFilters.setSelection(position);
                adapterFilters.notifyDataSetChanged();
                // Choosing none hides the bar and sets the lookup strength to 0 in a rebuilt
                // chain, keeping the adjustments.
                if (position == 0) {
                    ll_seekbar.setVisibility(View.GONE);
                    ResetFilter();

                } else {
                    ll_seekbar.setVisibility(View.VISIBLE);
                    selectedLookup = position;
                    // A lone lookup filter is installed first at full strength.
                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                    filter.setBitmap(BitmapFactory.decodeResource(
                            getResources(), lookup_id[position]));

                    gpuImageView.setFilter(filter);
                    gpuImageView.requestRender();
                    mFilter = filter;
                    mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
                    // setProgress fires the seek listener only when the value actually changes.
                    // When it does and the filter tool owns the bar, svFilter becomes 100 and
                    // FilterGroup rebuilds the full chain, replacing this lone filter and
                    // mFilterAdjuster before the adjust call below.
                    seekBar.setProgress(100); //default value
                    mFilterAdjuster.adjust(100);
                }
            }
        });

    }

    /**
     * Lists frame overlays from the "Frame" asset folder. Position 0 clears the frame; any other
     * position loads its image asynchronously into ivFrame above the photo.
     */
    private void SetAdapterOverlays() {
        listOverlay = new ArrayList<>();
        AssetManager assetManager = getApplicationContext().getAssets();
        try {
            for (String imageName : assetManager.list("Frame")) {
                Overlays item = new Overlays("assets://Frame/" + imageName);
                listOverlay.add(item);
                Log.e(getLocalClassName(), imageName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvOverlay.setLayoutManager(layoutManager);
        adapterOverlays = new AdapterOverlays(context, listOverlay);
        rvOverlay.setItemAnimator(new DefaultItemAnimator());
        rvOverlay.setAdapter(adapterOverlays);

        adapterOverlays.setOnMyClickListner(new AdapterOverlays.MyOnClickListener() {
            @Override
            public void onClick(int position) {
                selectedFrame = position;
                adapterOverlays.setSelection(position);
                adapterOverlays.notifyDataSetChanged();
                if (position == 0) {
                    ll_seekbar.setVisibility(View.GONE);
                    ivFrame.setImageBitmap(null);
                } else {
                    ll_seekbar.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(listOverlay.get(position).getImagePath(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            ivFrame.setImageBitmap(bitmap);
                            // Opacity starts at 0.4. The bar move may first trigger the frame
                            // listener, which sets 0.52 from range(40, 20, 100); the alpha set on
                            // the next line then wins.
                            seekBar.setProgress(40);
                            ivFrame.setAlpha(0.4f);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
            }
        });

    }

}
