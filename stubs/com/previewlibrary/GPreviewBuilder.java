// Stand-in for ZoomPreviewPicture 2.3.x (com.ycjiang:ImagePreview), which no registry here serves.
// It holds only the members the app calls; the preview is a full-screen DialogFragment with a
// ViewPager of images loaded through ZoomMediaLoader's loader (no pinch zoom, drag or video).
package com.previewlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.List;

/** Builds and opens an image preview over the given activity. */
public final class GPreviewBuilder {

    public enum IndicatorType {
        Dot
    }

    private static final String TAG = "GPreviewBuilder";
    private static final String KEY_DATA = "preview_data";
    private static final String KEY_INDEX = "preview_index";
    private static final String KEY_FULLSCREEN = "preview_fullscreen";
    private static final String KEY_SINGLE_FLING = "preview_single_fling";
    private static final String KEY_DRAG = "preview_drag";

    private final Activity activity;
    private final Bundle args = new Bundle();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(@NonNull Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(@NonNull List<T> imgUrls) {
        args.putParcelableArrayList(KEY_DATA, new ArrayList<IThumbViewInfo>(imgUrls));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        args.putInt(KEY_INDEX, currentIndex);
        return this;
    }

    /** Hides the status bar while the preview is open. */
    public GPreviewBuilder setFullscreen(boolean isFullscreen) {
        args.putBoolean(KEY_FULLSCREEN, isFullscreen);
        return this;
    }

    /** A tap on the image closes the preview. */
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        args.putBoolean(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    /** Kept for the caller; drag-to-close is not part of this stand-in. */
    public GPreviewBuilder setDrag(boolean isDrag) {
        args.putBoolean(KEY_DRAG, isDrag);
        return this;
    }

    /** Only dot indicators exist here. */
    public GPreviewBuilder setType(@NonNull IndicatorType type) {
        return this;
    }

    /**
     * Opens nothing unless the activity is a FragmentActivity whose fragment manager has not saved
     * its state yet: the first case only logs a warning and the second returns silently. The
     * public ZoomPreviewPicture starts its own preview Activity through an Intent, so it works
     * from any Activity.
     */
    public void start() {
        if (!(activity instanceof FragmentActivity)) {
            Log.w(TAG, "preview needs a FragmentActivity, got " + activity);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        PreviewDialog dialog = new PreviewDialog();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    /** The preview screen. Public with a no-arg constructor so the system can recreate it. */
    public static class PreviewDialog extends DialogFragment {
        private final List<View> dots = new ArrayList<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            boolean fullscreen = requireArguments().getBoolean(KEY_FULLSCREEN);
            setStyle(STYLE_NO_TITLE, fullscreen
                    ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                    : android.R.style.Theme_Black_NoTitleBar);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            if (requireArguments().getBoolean(KEY_FULLSCREEN) && dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            dots.clear();
            Bundle a = requireArguments();
            final ArrayList<IThumbViewInfo> items = a.getParcelableArrayList(KEY_DATA);
            final List<IThumbViewInfo> data = items != null ? items : new ArrayList<IThumbViewInfo>();
            final boolean singleFling = a.getBoolean(KEY_SINGLE_FLING);
            FrameLayout root = new FrameLayout(requireContext());
            root.setBackgroundColor(Color.BLACK);

            ViewPager pager = new ViewPager(requireContext());
            pager.setId(View.generateViewId());
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return data.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                    View page = makePage(data.get(position).getUrl(), singleFling);
                    parent.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                    parent.removeView((View) object);
                }
            });
            root.addView(pager, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (data.size() > 1) {
                LinearLayout dotRow = new LinearLayout(requireContext());
                dotRow.setOrientation(LinearLayout.HORIZONTAL);
                int size = dp(7);
                for (int i = 0; i < data.size(); i++) {
                    View dot = new View(requireContext());
                    GradientDrawable shape = new GradientDrawable();
                    shape.setShape(GradientDrawable.OVAL);
                    dot.setBackground(shape);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.leftMargin = lp.rightMargin = dp(4);
                    dotRow.addView(dot, lp);
                    dots.add(dot);
                }
                FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                rowLp.bottomMargin = dp(24);
                root.addView(dotRow, rowLp);
                pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        markDot(position);
                    }
                });
            }
            int index = Math.max(0, Math.min(a.getInt(KEY_INDEX), Math.max(data.size() - 1, 0)));
            pager.setCurrentItem(index, false);
            markDot(index);
            return root;
        }

        private View makePage(String url, boolean singleFling) {
            FrameLayout page = new FrameLayout(requireContext());
            final ImageView image = new ImageView(requireContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ProgressBar loading = new ProgressBar(requireContext());
            page.addView(loading, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            if (singleFling) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
            }
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    loading.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    }
                }
            };
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (url != null && url.toLowerCase().endsWith(".gif")) {
                loader.displayGifImage(this, url, image, target);
            } else {
                loader.displayImage(this, url == null ? "" : url, image, target);
            }
            return page;
        }

        private void markDot(int selected) {
            for (int i = 0; i < dots.size(); i++) {
                ((GradientDrawable) dots.get(i).getBackground())
                        .setColor(i == selected ? Color.WHITE : Color.GRAY);
            }
        }

        private int dp(float dp) {
            return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        }

        @Override
        public void onStop() {
            super.onStop();
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (getContext() != null) {
                ZoomMediaLoader.getInstance().getLoader().clearMemory(getContext());
            }
        }
    }
}
