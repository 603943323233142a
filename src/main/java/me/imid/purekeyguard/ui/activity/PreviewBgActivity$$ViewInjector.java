/*
 * Binds the preview screen's views to PreviewBgActivity's fields and wires its three buttons to
 * the activity's showInfo, ok and cancel methods. inject runs after the layout is set, and reset
 * clears the fields again.
 */
package me.imid.purekeyguard.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.ui.widget.BreatheLayout;

public class PreviewBgActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PreviewBgActivity target, Object source) {
        View view;
        // Each lookup fails with the quoted description if the id is missing, so every view bound
        // here must exist in the layout.
        view = finder.findRequiredView(source, R.id.ic_info, "field 'icInfo' and method 'showInfo'");
        target.icInfo = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                target.showInfo();
            }
        });
        target.mDock = (BreatheLayout) finder.findRequiredView(source, R.id.dockHolder, "field 'mDock'");
        target.mTitle = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.btn_ok, "method 'ok'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                target.ok();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                target.cancel();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on the views and still reference the
     * target.
     */
    public static void reset(PreviewBgActivity target) {
        target.icInfo = null;
        target.mDock = null;
        target.mTitle = null;
        target.mViewPager = null;
    }
}
