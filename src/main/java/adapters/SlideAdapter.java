/*
 * Supplies the onboarding ViewPager with one inflated page per row of slides, each row holding a
 * header string id, a description string id and a drawable id. The pager asks getCount for the
 * page total and calls instantiateItem to build and attach a page. It uses the returned view
 * itself as that page's key and hands the same view back to destroyItem when the page leaves its
 * cache.
 */
package adapters;

import air.StrelkaHUDFREF.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The onboarding pager's pages: one header, description and picture per slide. OnboardingActivity
 * indexes them by position (2 country, 3 location, 4 overlay, 5 Bluetooth, 6 notifications,
 * 7 battery, the last one done).
 */
public class SlideAdapter extends PagerAdapter {
    public final Context context;
    public final boolean featureUnlocked;
    public Listener listener;
    /**
     * Row order is page order. Each row must keep the order header, description, image, because
     * instantiateItem reads columns 0, 1 and 2 by position.
     */
    public final int[][] slides = {
            {R.string.onboarding_slide_1_header, R.string.onboarding_slide_1_description, R.drawable.onboarding_slide_1},
            {R.string.onboarding_slide_2_header, R.string.onboarding_slide_2_description, R.drawable.onboarding_slide_2},
            {R.string.onboarding_slide_3_header, R.string.onboarding_slide_3_description, R.drawable.onboarding_slide_3},
            {R.string.onboarding_slide_4_header, R.string.onboarding_slide_4_description, R.drawable.onboarding_slide_4},
            {R.string.onboarding_slide_5_header, R.string.onboarding_slide_5_description, R.drawable.onboarding_slide_5},
            {R.string.onboarding_slide_6_header, R.string.onboarding_slide_6_description, R.drawable.onboarding_slide_6},
            {R.string.onboarding_slide_7_header, R.string.onboarding_slide_7_description, R.drawable.onboarding_slide_7},
            {R.string.onboarding_slide_8_header, R.string.onboarding_slide_8_description, R.drawable.onboarding_slide_8},
            {R.string.onboarding_slide_9_header, R.string.onboarding_slide_9_description, R.drawable.onboarding_slide_9}
    };

    public interface Listener {
    }

    public SlideAdapter(Context context, boolean featureUnlocked) {
        this.context = context;
        this.featureUnlocked = featureUnlocked;
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the call returns the page view rather than the
        // container. The page is then added explicitly below, as the pager expects of its adapter.
        View view = LayoutInflater.from(context).inflate(R.layout.onboarding_slide, container, false);
        ((TextView) view.findViewById(R.id.slide_header)).setText(slides[position][0]);
        ((TextView) view.findViewById(R.id.slide_description)).setText(slides[position][1]);
        ((ImageView) view.findViewById(R.id.slide_image)).setImageResource(slides[position][2]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView
        // made there.
        container.removeView((View) object);
    }
}
