/*
 * Previews a lock screen background and applies it as wallpaper. It opens in one of three modes
 * chosen from the launch extras: a local image path, a single background info, or a list of infos
 * paged with a ViewPager from a given position. Each image is shown by a PreviewBgFragment, and
 * the info popup shows the author and title of the current background. On confirm, the visible
 * fragment's drawing cache is set as wallpaper, the keyguard service is started and the screen
 * closes.
 */
package me.imid.purekeyguard.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.io.bean.KeyguardBgInfo;
import me.imid.purekeyguard.keyguard.KeyguardManager;
import me.imid.purekeyguard.ui.fragment.PreviewBgFragment;
import me.imid.purekeyguard.ui.widget.BreatheLayout;
import me.imid.purekeyguard.util.CommonUtils;
import me.imid.purekeyguard.util.ImageUtils;
import me.imid.purekeyguard.util.PreferenceUtils;
import me.imid.purekeyguard.util.ViewPagerUtils;
import me.imid.purekeyguard.wallpaper.WallpaperHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewBgActivity extends BaseActivity {
    @InjectView(R.id.ic_info)
    View icInfo;
    @InjectView(R.id.dockHolder)
    BreatheLayout mDock;
    @InjectView(R.id.title)
    View mTitle;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Created only in the info modes; the path mode never builds it and hides the info icon
     * instead.
     */
    private PopupWindow infoPopup;
    private String path;
    private KeyguardBgInfo bgInfo;
    private ArrayList<KeyguardBgInfo> bgInfos;
    /**
     * Index of the current page in list mode, kept up to date by the page listener so ok() saves
     * the page on screen.
     */
    private int position;
    /**
     * Set in the path and single-info modes; stays null in list mode, where pages are fetched
     * through the adapter instead.
     */
    private PreviewBgFragment contentFragment;
    private PagerAdapter pagerAdapter;
    private Bitmap avatarMask;

    public static void startWithPath(Activity activity, String path) {
        Intent intent = new Intent(activity, PreviewBgActivity.class);
        intent.putExtra("key_path", path);
        activity.startActivity(intent);
    }

    /**
     * pos must be a valid index into bgInfos, since onCreate reads the list at that index
     * directly.
     */
    public static void startWithInfos(Activity activity, ArrayList<KeyguardBgInfo> bgInfos, int pos) {
        Intent intent = new Intent(activity, PreviewBgActivity.class);
        intent.putExtra("key_bg_infos", bgInfos);
        intent.putExtra("key_bg_info_position", pos);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_bg);
        ButterKnife.inject(this);
        boolean fullScreen = PreferenceUtils.getBoolean("pref_key_full_screen");
        boolean translucentStatus = PreferenceUtils.getBoolean("pref_key_translucent_status");
        // Lets this screen appear over the lock screen and dismisses a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (CommonUtils.isKitKat() && translucentStatus) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        mDock.breatheIn(BreatheLayout.defaultDuration, true);
        // The hint title is hidden once the background has been set more than twice; ok()
        // increments this count on each success.
        if (PreferenceUtils.getInt("pref_key_set_background_times") > 2) {
            mTitle.setVisibility(View.GONE);
        }
        // The three modes are checked in order: path, then single info, then list, so a path wins
        // if several extras are present.
        Bundle bundle = getIntent().getExtras();
        path = bundle.getString("key_path");
        bgInfo = (KeyguardBgInfo) bundle.get("key_bg_info");
        bgInfos = (ArrayList) bundle.get("key_bg_infos");
        position = bundle.getInt("key_bg_info_position");
        if (path != null) {
            contentFragment = PreviewBgFragment.newInstanceWithPath(path);
            getFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
            icInfo.setVisibility(View.GONE);
        } else if (bgInfo != null) {
            // The popup must exist before updateInfoView, which reads its content view.
            initInfoPopup();
            updateInfoView(bgInfo);
            contentFragment = PreviewBgFragment.newInstanceWithBgInfo(bgInfo);
            getFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
            contentFragment.downloadImage();
        } else if (bgInfos != null) {
            initInfoPopup();
            pagerAdapter = new PagerAdapter(getFragmentManager());
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    PreviewBgActivity.this.position = position;
                    // In list mode contentFragment is null, so the fragment for the new page is
                    // fetched from the adapter and its download started.
                    PreviewBgFragment fragment = contentFragment == null ? (PreviewBgFragment) ViewPagerUtils.instantiatePage(pagerAdapter, mViewPager, PreviewBgActivity.this.position) : contentFragment;
                    if (fragment != null) {
                        fragment.downloadImage();
                    }
                    updateInfoView(bgInfos.get(PreviewBgActivity.this.position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Jumps to the requested page without animation, then starts that page's download and
            // fills the popup, as for a selected page.
            mViewPager.setCurrentItem(position, false);
            PreviewBgFragment fragment = contentFragment == null ? (PreviewBgFragment) ViewPagerUtils.instantiatePage(pagerAdapter, mViewPager, position) : contentFragment;
            if (fragment != null) {
                fragment.downloadImage();
            }
            updateInfoView(bgInfos.get(position));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonUtils.isKitKat()) {
            // Reapplied on every resume, so the navigation bar is hidden again when the activity
            // returns to the front.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps its window from leaking after the activity is gone.
        if (infoPopup != null && infoPopup.isShowing()) {
            infoPopup.dismiss();
        }
    }

    private void initInfoPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_info, null);
        infoPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoPopup.setOutsideTouchable(true);
        infoPopup.setFocusable(true);
        // The empty BitmapDrawable background is what lets the popup close on outside touches.
        infoPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        avatarMask = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_mask);
    }

    private void updateInfoView(KeyguardBgInfo bgInfo) {
        View contentView = infoPopup.getContentView();
        ImageView avatar = (ImageView) contentView.findViewById(R.id.avatar);
        TextView author = (TextView) contentView.findViewById(R.id.author);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        RequestCreator creator = Picasso.with(this).load(bgInfo.getAuthor().getAvatar());
        creator.resize(avatarSize, avatarSize);
        creator.transform(new Transformation() {
            @Override
            public final Bitmap transform(Bitmap bitmap) {
                Bitmap newBitmap = ImageUtils.applyMask(bitmap, avatarMask);
                bitmap.recycle();
                return newBitmap;
            }

            @Override
            public final String key() {
                // Part of Picasso's cache key, so masked avatars are cached apart from unmasked
                // loads of the same URL.
                return "avatar_mask";
            }
        }).into(avatar, null);
        author.setText(bgInfo.getAuthor().getName());
        title.setText(bgInfo.getTitle());
    }

    @OnClick(R.id.btn_ok)
    void ok() {
        // Picks the fragment on screen: the fixed one in path or single-info mode, otherwise the
        // list page at position.
        PreviewBgFragment fragment = contentFragment == null ? (PreviewBgFragment) ViewPagerUtils.instantiatePage(pagerAdapter, mViewPager, position) : contentFragment;
        boolean ret = false;
        // Analytics label: images from a local path count as gallery, all others as server.
        String from = "from_server";
        if (fragment.path != null) {
            from = "from_gallery";
        }
        // Builds the view's drawing cache so getDrawingCache below returns the image as currently
        // rendered.
        fragment.mPhotoView.buildDrawingCache();
        if (fragment.attacher != null) {
            PhotoViewAttacher attacher = fragment.attacher;
            ImageView imageView = attacher.getImageView();
            // the attached view is gone: release the attacher and pass no bitmap
            if (imageView == null) {
                attacher.cleanup();
            }
            // On success the set counter grows, which hides the title on later previews once it
            // passes two, and the keyguard service is started.
            ret = WallpaperHelper.setWallpaper(imageView == null ? null : imageView.getDrawingCache());
            if (ret) {
                Toast.makeText(fragment.getActivity(), R.string.preview_success, Toast.LENGTH_SHORT).show();
                PreferenceUtils.incrementInt("pref_key_set_background_times");
                MobclickAgent.onEvent(fragment.getActivity(), "change_wallpaper", from);
                KeyguardManager.startKeyguardService(true, false);
            } else {
                Toast.makeText(fragment.getActivity(), R.string.preview_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.getActivity(), R.string.preview_fail, Toast.LENGTH_SHORT).show();
        }
        if (ret) {
            // This transition is requested after finish(), replacing the scroll-to-top one that
            // finish() set, so a saved background fades out.
            finish();
            overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);
        } else {
            // On failure the screen closes through cancel, keeping finish()'s scroll-to-top
            // transition.
            cancel();
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancel() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including cancel and the back key, uses the scroll-to-top transition unless
        // a later call overrides it.
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_scroll_to_top);
    }

    @OnClick(R.id.ic_info)
    void showInfo() {
        // Opens the popup below the icon, shifted right by the icon's width so it starts at the
        // icon's right edge.
        infoPopup.showAsDropDown(icInfo, icInfo.getWidth(), 0);
    }

    /**
     * Pages are created on demand from bgInfos, and the page count is the list's size.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final PreviewBgFragment getItem(int position) {
            return PreviewBgFragment.newInstanceWithBgInfo(bgInfos.get(position));
        }

        @Override
        public int getCount() {
            return bgInfos.size();
        }
    }
}
