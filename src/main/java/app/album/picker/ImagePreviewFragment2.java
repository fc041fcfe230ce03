/*
 * Full-screen pager that shows images from the launching activity's Intent one per page, each at
 * full resolution in a zooming view. onCreateView runs setup in a fixed order: screen size, root
 * view, views, Intent params, then the pager, which finishes the activity when there are no large
 * images. PreviewPagerAdapter inflates a page per image and spins a loading icon, then either
 * posts a size task for a local file or downloads the remote image first. loadImage opens the file
 * as a stream kept on the page holder, and closeSafely releases it when a page or the fragment is
 * destroyed. A vertical swipe drags the pager and fades the background, then snaps back or
 * finishes with an animation.
 */
package app.album.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.largezoom_view.RotationLargeZoomImageView;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.baseui.SwipeBackLayout;
import com.bytedance.ugc.publishmediamodel.Image;

import d.c.f0.attach.AttachListener;
import d.c.f0.config.MediaConfig;
import d.c.f0.loading.NoOpPageSelectListener;
import d.c.f0.loading.PageSelectListener;
import d.c.f0.loading.SwipeBackCallback;
import app.modules.zoom.image.source.StreamImageSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 本地图片预览页面，呈现原图
 */
public class ImagePreviewFragment2 extends Fragment {
    /**
     * Multiplier in onSwipeMove's fade fraction; at 10, a drag of one tenth of the root height
     * takes the fraction to 0.
     */
    private final float ALPHA_LIMIT = 10;
    private final String PREVIEW_SCENE = "preview";
    public int mScreenWidth;      // 手机屏幕宽度
    public int mScreenHeight;      // 手机屏幕高度
    public RelativeLayout mRootView;
    public ViewPager mViewPager;
    public List<Image> mThumbImages;
    public int mCurrentPosition;    //记录当前选择的 index
    /**
     * Source of the pages; getCount and getLargeImage index it directly, so it must be non-null
     * once initPager has built the adapter.
     */
    public List<Image> mLargeImages;
    public PreviewPagerAdapter mPagerAdapter;
    public SwipeBackLayout mSwipeBackLayout;
    public int mThumbWidth;
    public int mThumbHeight;
    /**
     * Per-position load result written by loadImage; created in onCreateView before initPager, so
     * it exists before any page loads.
     */
    public SparseBooleanArray mImageLoadedSuccess;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; runOnUiThread
     * posts to it from other threads.
     */
    public final Handler mHandler = new Handler();

    @NotNull
    private PageSelectListener customThumbPreview = createCustomThumbPreview();

    /**
     * Falls back to a no-op listener when getCustomThumbPreview returns null, so
     * customThumbPreview is never null.
     */
    @NotNull
    private PageSelectListener createCustomThumbPreview() {     // 默认的实现
        PageSelectListener preview = this.getCustomThumbPreview();
        return preview != null ? preview : (PageSelectListener)(new NoOpPageSelectListener());
    }

    /**
     * Empty hook a subclass can override; the base class does nothing with the position or image.
     */
    public void onImageSizeDecoded(int position, @NotNull Image image) {
    }

    /**
     * Empty hook that loadImage calls after each attempt with the outcome and elapsed
     * milliseconds; this class always passes -1 for bytes and pixels.
     */
    public void onPreviewImgLoadEvent(boolean loadSuccess, int position, @NotNull Image image, long loadCost, int bytes, int pixels) {
    }

    /**
     * Does nothing if the view or its background is null; alpha runs from 0 (clear) to 255
     * (opaque), as Drawable.setAlpha expects.
     */
    private void setBackgroundAlpha(View param, int alpha) {
        if(param != null) {
            Drawable bg = param.getBackground();
            if (bg != null) {
                bg.setAlpha(alpha);
            }
        }
    }

    public PreviewPagerAdapter getPagerAdapter() {
        return this.mPagerAdapter;
    }

    /**
     * Returning null makes createCustomThumbPreview use the no-op listener; override to supply a
     * real one.
     */
    public PageSelectListener getCustomThumbPreview() {
        return null;
    }

    private boolean isValidateBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Overridable layout; initView expects it to contain swipe_back_layout and screenshot_gallery.
     */
    public int layoutId(){
        return R.layout.mediachooser_picture_preview_base_layout;
    }

    /**
     * Ignores its argument and looks the views up in mRootView, so onCreateContentView must run
     * first.
     */
    public void initView(ViewGroup container){
        mSwipeBackLayout = mRootView.findViewById(R.id.swipe_back_layout);
        mViewPager = mRootView.findViewById(R.id.screenshot_gallery);
    }
    /**
     * 从 Activity 的 Intent 读取数据；
     */
    public void initParams(){
        // Without an activity, Intent or extras, every field keeps its default: null lists, zero
        // thumb sizes and position 0.
        Bundle extras = null;
        Intent intent = null;
        if(getActivity() != null){
            intent = getActivity().getIntent();
        }
        if(intent != null){
            extras = intent.getExtras();
        }
        if(extras != null){
            // Unchecked casts: the extras must hold serialised lists of Image, or reading an
            // element later throws ClassCastException.
            mLargeImages = (List<Image>)(extras.getSerializable("large_images"));
            mThumbImages = (List<Image>)(extras.getSerializable("small_images"));
            mThumbWidth = extras.getInt("thumb_width");
            mThumbHeight = extras.getInt("thumb_height");
            // Read from the Intent itself rather than the extras bundle; the default of 0 opens
            // the first page.
            mCurrentPosition = intent.getIntExtra("selected_index", 0);
        }
    }
    /**
     * 初始化配置；
     */
    public void initPager(){
        // With no images, the activity is finished instead of showing an empty pager.
        if(!CollectionUtils.isEmpty(mLargeImages)){
            mPagerAdapter = new PreviewPagerAdapter();
            mViewPager.setAdapter(this.getPagerAdapter());
            // Set after the adapter so there are pages to select; ViewPager clamps an index past
            // the end to the last page.
            mViewPager.setCurrentItem(mCurrentPosition);
            mSwipeBackLayout.setTransparencyEnabled(true);
            mSwipeBackLayout.setSwipeBackDelegate(new SwipeBackCallback() {
                @Override
                public void onSwipeRelease(int state, int offsetY, int alpha, @NotNull MotionEvent event) {
                    if(!ImagePreviewFragment2.this.isFinishing()){
                        // A release under a sixth of the root height snaps back with full alpha.
                        // With a 1200px root, a 150px drag returns (150*6=900<1200). A 250px drag
                        // (1500) slides the pager fully off in the drag direction, fades to 0 and
                        // then finishes.
                        if(Math.abs(offsetY) * 6 < mRootView.getHeight()){
                            movePicture(0, alpha, 255, false);
                        }else {
                            movePicture(offsetY < 0 ? -mRootView.getHeight() : mRootView.getHeight(), alpha, 0, true);
                        }
                    }
                }

                @Override
                public void onSwipeMove(int state, int offsetY, int alpha, @NotNull MotionEvent event) {
                    // Ignored once the activity is finishing, so late touch events don't move a
                    // closing view.
                    if(!isFinishing()){
                        if(mRootView.getHeight() > 0){
                            float f = Math.max(1.0F - (float)Math.abs(offsetY) * ALPHA_LIMIT / (float)mRootView.getHeight(), 0.0F);
                        }
                        // The pager follows the finger one to one, and the background alpha uses
                        // the value the swipe layout supplies.
                        mViewPager.setTranslationY(offsetY);
                        Objects.requireNonNull(customThumbPreview);
                        setBackgroundAlpha(mRootView, alpha);
                    }
                }
                @Override
                public boolean enabled(@NotNull MotionEvent event, int direction) {
                    // Directions 0 and 1 are refused here; any other direction goes to
                    // shouldEnableSwipeBack, whose cases 2 and 3 check the vertical scroll limits.
                    if (direction != 0 && direction != 1) {
                        return event.getActionMasked() == MotionEvent.ACTION_DOWN ? shouldEnableSwipeBack(direction, event.getY()) : shouldEnableSwipeBack(direction, event.getY());
                    }else{
                        return false;
                    }
                }
            });
        }else{
            finish();
        }
    }

    /**
     * Pager adapter whose page objects are PreviewPageHolder instances rather than views; views
     * are matched through each holder's itemView.
     */
    public class PreviewPagerAdapter extends PagerAdapter {
        public HashMap<Image, Boolean> imageLoadStates;
        public HashMap<Image, Boolean> imageFailStates;
        public final ImagePreviewFragment2 fragment = ImagePreviewFragment2.this;
        /**
         * Callers register by adding to this list directly; loadImage notifies every entry after
         * each attempt, success or failure.
         */
        public ArrayList<ImageLoadListener> imageLoadListeners;
        /**
         * Last page given to setPrimaryItem; shouldEnableSwipeBack reads it to decide whether a
         * swipe may start.
         */
        public PreviewPageHolder currentHolder;
        public PreviewPagerAdapter() {
            imageLoadStates = new HashMap<>();
            imageFailStates = new HashMap<>();
            imageLoadListeners = new ArrayList<>();
        }

        public int getItemLayoutId() {
            return R.layout.rotation_large_picture_preview_item;
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            if (object instanceof PreviewPageHolder) {
                PreviewPageHolder holder = (PreviewPageHolder) object;
                // 释放资源 closeSafely（holder）
                container.removeView(holder.itemView);
                // The stream is closed once the view leaves the container, so a page that is off
                // screen holds no open file.
                closeSafely((PreviewPageHolder) object);
            }
        }

        @Override
        public int getCount() {
            // Relies on initPager building the adapter only after it found images.
            return mLargeImages.size();
        }

        public Object getLargeImage(int position) {
            return mLargeImages.get(position);
        }

        /**
         * Opens image.local_uri as a buffered file stream and gives it to the zoom view; a missing
         * or unparsable file hides the view and shows a toast. Either way it stops the spinner,
         * records the result and notifies the listeners and onPreviewImgLoadEvent, but only while
         * the fragment is added.
         */
        public void loadImage(Image image, PreviewPageHolder holder, int position) {
            boolean clearLocalUri = false;
            File imageFile;
            if (image != null) {
                String uri = image.url;
                // With no url and no local_uri, url_list decides: a non-blank entry counts as a
                // resource, otherwise local_uri is emptied. An empty URI is not absolute, so the
                // File constructor below throws and imageFile becomes null.
                if(StringsKt.isBlank((CharSequence) uri) && StringsKt.isBlank((CharSequence) image.local_uri)) {
                    List<Image.UrlItem> urlList = image.url_list;
                    boolean noResource = true;
                    if (urlList != null && !urlList.isEmpty()) {
                        Iterator<Image.UrlItem> iterator = urlList.iterator();
                        String tempUrl;
                        while(iterator.hasNext()) {
                            Image.UrlItem urlItem = (Image.UrlItem)iterator.next();
                            if (urlItem != null) {
                                tempUrl = urlItem.url;
                            } else {
                                tempUrl = null;
                            }
                            if(tempUrl != null && !StringsKt.isBlank((CharSequence)tempUrl)){
                                noResource = false;
                                break;
                            }
                        }
                    }
                    clearLocalUri = noResource;
                }
            } else {
                clearLocalUri = true;
            }
            if (clearLocalUri && image != null) {
                image.local_uri = "";
            }

            try {
                // File(URI) accepts only absolute file: URIs; any other or malformed string lands
                // in the catch and is handled as not found.
                imageFile = new File(URI.create(image.local_uri));
            } catch (Exception invalidUriError) {
                // invalid uri
                imageFile = null;
            }

            long startTime = System.currentTimeMillis();
            BufferedInputStream stream = null;

            try {
                // Any stream left on this holder by an earlier load is closed before a new one is
                // opened.
                closeSafely(holder);
                if (imageFile == null) {
                    throw new FileNotFoundException();
                }
                stream = new BufferedInputStream((InputStream)(new FileInputStream(imageFile)));      // create a file-stream to read image
            } catch (FileNotFoundException imageNotFoundError) {
                try {
                    // Skipped once the fragment is detached, since getContext and the toast need
                    // an attached fragment.
                    if (isAdded()) {
                        holder.zoomImage.setVisibility(View.INVISIBLE);     	// 让 zoomImage 不可见
                        holder.resetLoading();  // 停止 loading 动画，不显示 loadingView
                        mImageLoadedSuccess.put(position, false);
                        Objects.requireNonNull(customThumbPreview);
                        Toast.makeText(getContext(), R.string.loading_failed, Toast.LENGTH_LONG).show();
                        Iterator<ImageLoadListener> listenerIterator = imageLoadListeners.iterator();
                        while(listenerIterator.hasNext()) {
                            ImageLoadListener listenerItem = (ImageLoadListener)listenerIterator.next();
                            listenerItem.onImageLoadResult(position, false);
                        }
                        onPreviewImgLoadEvent(false, position, image, System.currentTimeMillis() - startTime, -1, -1);
                    }
                } catch (Throwable finalException) {
                    holder.stream = stream;
                    throw finalException;
                }
                // holder.stream is assigned on every exit, rethrows included, so closeSafely can
                // find it later; on this path it is null because opening failed.
                holder.stream = stream;
                return;
            } catch (Throwable finalException) {
                holder.stream = stream;
                throw finalException;
            }

            try {
                if (isAdded()) {
                    // The stream is left open and kept on the holder until closeSafely runs on the
                    // next load, on page destroy or in onDestroy.
                    holder.zoomImage.setImageFactory(new StreamImageSource(stream));
                    holder.zoomImage.setVisibility(View.VISIBLE);     	// 让 zoomImage 可见
                    holder.resetLoading();  // 停止 loading 动画，不显示 loadingView
                    mImageLoadedSuccess.put(position, true);
                    // Only the success path calls onPageSelected; the failure path just checks
                    // customThumbPreview for null.
                    customThumbPreview.onPageSelected(position);
                    Iterator<ImageLoadListener> iterator = imageLoadListeners.iterator();
                    while(iterator.hasNext()) {
                        ImageLoadListener listener = (ImageLoadListener)iterator.next();
                        listener.onImageLoadResult(position, true);
                    }
                    ImagePreviewFragment2.this.onPreviewImgLoadEvent(true, position, image, System.currentTimeMillis() - startTime, -1, -1);
                }
            } catch (Throwable finalException) {
                holder.stream = stream;
                throw finalException;
            }
            holder.stream = stream;
        }



        @Override
        public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
            // Page objects are holders, so a view matches only the itemView of its own holder.
            return object instanceof PreviewPageHolder && view == ((PreviewPageHolder)object).itemView;
        }


        @Override
        public void setPrimaryItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            if (!(object instanceof PreviewPageHolder)) {
                return;
            }
            PreviewPageHolder currentHolder = (PreviewPageHolder)object;
            this.currentHolder = currentHolder;
        }

        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            View itemView = LayoutInflater.from(getContext()).inflate(this.getItemLayoutId(), container, false);
            PreviewPageHolder pageHolder = new PreviewPageHolder(itemView);
            Image image = (Image) getLargeImage(position);
            int imageHeight = image.height;
            int width = image.width;
            // Height-to-width ratio, or 0 when the width is 0, which picks fit-to-screen. A
            // 500x2000 image gives 4.0; on a 1080px-wide screen that is over 3 with a width under
            // the screen, so the image fits to width.
            float ratio = width != 0 ? (float)imageHeight / (float)width : 0.0F;
            if (ratio > 3.0F && width < mScreenWidth) {
                pageHolder.zoomImage.setFitToWidth(true);
            } else {
                pageHolder.zoomImage.setFitToScreen(true);
            }

            // True when the image, scaled to screen width, is no taller than the screen. With
            // ratio 4.0 on a 1080x2340 screen, 4320 > 2340 gives false, which makes
            // shouldEnableSwipeBack refuse directions 2 and 3.
            pageHolder.isTall = ratio * (float)mScreenWidth <= (float)mScreenHeight;
//            改变 layer 的类型
            pageHolder.zoomImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            pageHolder.zoomImage.setVisibility(View.INVISIBLE);      // 图片先不可见
//            显示 loading 图标
            UIUtils.setViewVisibility((View)pageHolder.loadingView, 0);
            pageHolder.loadingView.clearAnimation();    // 清除动画
            // 创建动画 RotateAnimation
            RotateAnimation rotate = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
            rotate.setDuration(1000L);
            rotate.setRepeatCount(-1);
            rotate.setFillAfter(true);
            // 开始动画
            pageHolder.loadingView.startAnimation(rotate);
            // A local file goes straight to a posted size task. A remote url is downloaded first,
            // and both download callbacks post the same task. With neither, no task is posted and
            // the spinner keeps turning.
            if(!TextUtils.isEmpty((CharSequence) image.local_uri)){
                pageHolder.zoomImage.post(new ImageSizeTask(this, image, pageHolder, position));
            }else if(!TextUtils.isEmpty((CharSequence) image.url)) {
                MediaConfig.registry.downloadFile(image.url, new LocalUriCallback(this, image, pageHolder, position), new ThumbPostAction(this, image, pageHolder, position));
            }
            container.addView(pageHolder.itemView);
            // The tag lets onDestroy find the holder among the pager's child views and close its
            // stream.
            pageHolder.itemView.setTag(pageHolder);
            return pageHolder;
        }

    }

    /**
     * Views for one page plus the image stream it owns; isTall stays true until instantiateItem
     * computes it.
     */
    public class PreviewPageHolder {
        public RotationLargeZoomImageView zoomImage;
        public ImageView loadingView;
        public InputStream stream;
        public View itemView;
        public boolean isTall;

        /**
         * Visibility 8 is View.GONE, so the spinner is hidden and takes no space.
         */
        public void resetLoading() {
            loadingView.clearAnimation();
            UIUtils.setViewVisibility(loadingView, 8);
        }

        public PreviewPageHolder(View itemView) {
            this.itemView = itemView;
            this.zoomImage = itemView.findViewById(R.id.image);
            this.loadingView = itemView.findViewById(R.id.rotation_loading_no_progress);
            this.isTall = true;
            AttachListener attachListener = new AttachListener();
            this.zoomImage.l = attachListener;
        }
    }

    /**
     * Clears the reference after closing, so a second call does nothing; if close throws, the
     * error is printed and the reference is kept.
     */
    private void closeSafely(PreviewPageHolder holder){
        try{
            if(holder != null && holder.stream != null){
                holder.stream.close();
                holder.stream = null;
            }
        }catch (IOException ioException){
            ioException.printStackTrace();
        }
    }

    public interface ImageLoadListener {
        void onImageLoadResult(int position, boolean success);
    }

    /**
     * Runs inline on the main thread; from any other thread it posts to mHandler, whose looper is
     * that of the thread that built the fragment.
     */
    public final void runOnUiThread(Runnable runnable){
        if(Looper.myLooper() == Looper.getMainLooper()){
            runnable.run();
        }else{
            mHandler.post(runnable);
        }
    }
    /**
     * Swipe back starts only on the current page at original zoom. Direction 3 also needs the
     * image unable to scroll toward the top, and direction 2 unable toward the bottom; both need
     * isTall. Direction 0 needs the pager unable to scroll left. With no current page, or any
     * other direction, it returns false.
     */
    public boolean shouldEnableSwipeBack(int touchPoint, float x) {
        ImagePreviewFragment2.PreviewPageHolder holder = (PreviewPageHolder)getPagerAdapter().currentHolder;
        if (holder == null) {
            return false;
        }
        boolean enabled;
        switch(touchPoint) {
            case 3:
                enabled = holder.zoomImage.isOfOriginalSize() && !holder.zoomImage.isEnableTowardTopScroll() && holder.isTall;
                break;
            case 2:
                enabled = holder.zoomImage.isOfOriginalSize() && !holder.zoomImage.isEnableTowardBottomScroll() && holder.isTall;
                break;
            case 0: {
                enabled = holder.zoomImage.isOfOriginalSize() && (mViewPager == null || !ViewCompat.canScrollHorizontally(mViewPager, -1));
                break;
            }
            default:
                enabled = false;
        }
        return enabled;
    }

    /**
     * Large means not a GIF and a side over twice the screen or 2048px, whichever is bigger. On a
     * 1080x2340 screen the limits are 2160 wide and 4680 high, so a 3000x2000 photo qualifies.
     */
    public boolean isLoadLargeImage(Image image) {     // 默认实现
        return !image.isGif() && (image.width > Math.max(this.mScreenWidth * 2, 2048) || image.height > Math.max(this.mScreenHeight * 2, 2048));
    }
    /**
     * Same thresholds without the GIF check, for callers that only know the dimensions.
     */
    public boolean isLoadLargeImage(int width, int height) {
        return width > Math.max(this.mScreenWidth * 2, 2048) || height > Math.max(this.mScreenHeight * 2, 2048);
    }
    public void finish() {
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    /**
     * Unlike finish, it also sets the transition: no enter animation, and thumb_fade_out for the
     * closing screen.
     */
    public void doFinish(){
        if (getActivity() == null){
            return;
        }
        getActivity().finish();
        getActivity().overridePendingTransition(0, R.anim.thumb_fade_out);
    }

    // 移动动画，addListener or not
    public void movePicture(int translateY, int startAlpha, int endAlpha, boolean allowFinish){
        // Translation and alpha both run for 200 ms; only the alpha animator gets the end
        // listener, so finishing waits for it.
        this.mViewPager.animate().setDuration(200L).translationY(translateY);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startAlpha, endAlpha);
        valueAnimator.setDuration(200L).addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                ImagePreviewFragment2.this.setBackgroundAlpha(ImagePreviewFragment2.this.mRootView, ((Integer)animation.getAnimatedValue()).intValue());
            }
        }));
        if(allowFinish){
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NotNull Animator animation) {
                    // Skips a second finish if the activity is already going away.
                    if(!isFinishing()){
                        Objects.requireNonNull(customThumbPreview);
                        ImagePreviewFragment2 fragment = ImagePreviewFragment2.this;
                        fragment.doFinish();
                    }
                }
            });
        }
        valueAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mViewPager != null){
            // Closes the streams still held by live pages, which destroyItem never reached.
            for(int i = 0; i < mViewPager.getChildCount(); i++){
                View view = mViewPager.getChildAt(i);
                if(view != null && (view.getTag() instanceof PreviewPageHolder)){
                    closeSafely((PreviewPageHolder)view.getTag());
                }
            }
        }
    }
    /**
     * A missing activity counts as finishing, so callbacks that check this do nothing once the
     * fragment is detached.
     */
    public boolean isFinishing() {
        if(getActivity() == null){
            return true;
        }else{
            return getActivity().isFinishing();
        }
    }
    /**
     * Must run before initView, which reads mRootView; the layout root must be a RelativeLayout or
     * the cast throws.
     */
    public void onCreateContentView(View contentView){
        mRootView = (RelativeLayout)contentView;
        Objects.requireNonNull(customThumbPreview);
    }

    public void notifyViewPagerDataChanged(){
        // Needs mPagerAdapter, which exists only if initPager found images.
        getPagerAdapter().notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        super.onCreateView(inflater, container, savedInstance);
        View rootView = inflater.inflate(layoutId(), container, false);
        mScreenWidth = UIUtils.getScreenWidth(this.getContext());
        mScreenHeight = UIUtils.getScreenHeight(this.getContext());
        onCreateContentView(rootView);
        mImageLoadedSuccess = new SparseBooleanArray();
        initView(mRootView);
        initParams();
        initPager();
        return rootView;
    }
}
