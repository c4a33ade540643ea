/*
 * Shows a row of page titles with clickable dots and moves an underline under them by scrolling
 * its container. Callers set titles through setTextData, report pager movement through
 * updateIndicatorOffset and onPageSelected, and receive dot taps through pageListener.
 * onFinishInflate looks up the views, and a one-time global layout listener places the underline
 * once the titles have real widths. Every page gets the same width: the content width divided by
 * the page count.
 */
package com.drarivik.launcher.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.registry.ReferenceRegistry;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.ixvatra.security.AppContext;

import java.lang.ref.WeakReference;

public class PagerIndicator extends LinearLayout implements
        View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {
    private View indicatorView;
    private View scrollView;
    private int[] titleIds = {
            R.id.te,
            R.id.a2d,
            R.id.a2f,
            R.id.a2h
    };
    private int[] dotIds = {
            R.id.a2b,
            R.id.a2c,
            R.id.a2e,
            R.id.a2g
    };
    /** 页数 */
    private int COUNT = 3;
    // 存放页的宽度
    private int[] pageWidths = new int[COUNT];
    /**
     * Evaluated during field initialisation, after the LinearLayout constructor. For example, a
     * 1080 px display less a 78 px inset on each side gives 924 / 3 = 308 px.
     */
    private int pageWidth = getContentWidth() / COUNT;

    private int edgeMargin = DisplayUtils.dpToPx(26.0F);
    private int currentPage = 0;
    private int itemPadding;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the 26 dp default with R.dimen.c9, the same inset that getContentWidth removes
        // from each side.
        edgeMargin = (int) getResources().getDimension(R.dimen.c9);
        itemPadding = (int) getContext().getResources().getDimension(R.dimen.gh);
        // onGlobalLayout removes this listener again once the titles have been measured.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public int getContentWidth() {
        int screenWidth = DisplayUtils.getDisplayWidth(
                AppContext.getContext()) - (int) getResources().getDimension(
                R.dimen.c9) * 2;
        return screenWidth;
    }

    /**
     * Needs onFinishInflate to have run first, since indicatorView and scrollView are looked up
     * there.
     */
    public final void updateIndicatorOffset(int fromPage, float toPageOffset) {
        int width = DisplayUtils.dpToPx(24.0F);
        // 更新下线的长度
        ViewGroup.LayoutParams lp = indicatorView.getLayoutParams();
        lp.width = width;
        indicatorView.setLayoutParams(lp);

        int toRightSpace = edgeMargin; // pagerIndicator局域左侧的距离
        int indicatorToPageSpace = (pageWidth - width) / 2;// 拓展的线距离对应小屏的左侧距离。
        int pageOffset = (int) ((fromPage + toPageOffset) * pageWidth);// 计算每一页的偏移量。
        int offset = toRightSpace + indicatorToPageSpace + pageOffset;// 最后代表的偏移量

        // A negative scroll moves the content right. With pageWidth 308, a 72 px line, edgeMargin
        // 78 and fromPage 1 at offset 0.5, offset is 78 + 118 + 462 = 658.
        scrollView.scrollTo(-offset, 0);
    }

    /**
     * slides must hold between one and titleIds.length entries: more runs past titleIds, and none
     * makes the division by COUNT throw.
     */
    public void setTextData(String[] slides) {
        // Runs against the old titleIds, so the first title is selected and every other title is
        // cleared.
        onPageSelected(0);

        int[] newTitleIds = new int[slides.length];
        for (int i = 0; i < slides.length; i++) {
            TextView title = (TextView)findViewById(titleIds[i]);
            title.setText(slides[i]);
            newTitleIds[i] = titleIds[i];
        }

        // Slide比默认的少时,隐藏多余的项
        if(slides.length < dotIds.length){
            // Hides dots from the end: with 2 slides and 4 dots, dotIds[3] and then dotIds[2]
            // become GONE.
            for (int i = 0; i < dotIds.length - slides.length; i++) {
                findViewById(dotIds[dotIds.length - 1 - i]).setVisibility(View.GONE);
            }
        }

        titleIds = newTitleIds;
        COUNT = slides.length;
        pageWidths = new int[COUNT];
        pageWidth = getContentWidth() / COUNT;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        scrollView = findViewById(R.id.a2i);
        indicatorView = findViewById(R.id.a2j);

        for (int id : dotIds) {
            findViewById(id).setOnClickListener(this);
        }

        ReferenceRegistry registry = ReferenceRegistry.getInstance();
        if (this != null) {
            // A WeakReference lets the registry list this view without keeping it alive.
            registry.references.add(new WeakReference(this));
        }
        refreshTypefaces();
    }

    private void refreshTypefaces() {
        final ReferenceRegistry registry = ReferenceRegistry.getInstance();
        for (int id : titleIds) {
            TextView title = (TextView)findViewById(id);
            // A null typeface makes each title use the default typeface.
            title.setTypeface(null);
        }
    }

    public final void onPageSelected(int position) {
        if (!(position < 0 || position >= titleIds.length)) {
            currentPage = position;

            for (int i = 0; i < titleIds.length; i++) {
                ((TextView) findViewById(titleIds[i]))
                        .setSelected(i == position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dot's index in dotIds is the page number passed on; a null pageListener drops the
        // tap.
        for (int i = 0; i < dotIds.length; i++) {
            if (id == dotIds[i]) {
                if(pageListener != null){
                    pageListener.onPageClicked(i);
                }
                break;
            }
        }
    }
    public PageClickListener pageListener;

    @Override
    public void onGlobalLayout() {

        int textDotWidth = findViewById(titleIds[0]).getWidth() + itemPadding;

        // 尚未布局时宽度为0,需要过滤
        if (textDotWidth > itemPadding) {

            pageWidths[0] = textDotWidth;

            for (int i = 1; i < titleIds.length; i++) {
                pageWidths[i] = findViewById(titleIds[i]).getWidth()
                        + itemPadding;
            }

            updateIndicatorOffset(currentPage, 0);

            // removeOnGlobalLayoutListener exists from API 16; older versions only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
