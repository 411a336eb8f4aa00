/*
 * Builds a title bar from XML attributes. Every constructor runs init, which inflates the
 * base_title binding into this frame layout. For each of four side slots and the center, init then
 * inflates the slot's ViewStub with an image or text layout, chosen by which attributes are
 * present. Each inflated slot gets a click handler that forwards to a per-slot listener field,
 * which the matching setter fills only when that slot exists. When a default text title is used, a
 * one-shot pass after layout moves and narrows the center view so it stays between the left and
 * right groups.
 */
package com.weldavel.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.weldavel.basecore.IMyOnClickListener;
import com.weldavel.basecore.R;
import com.weldavel.basecore.databinding.BaseTitleBinding;
import com.weldavel.basecore.util.CompatUtils;
import com.weldavel.basecore.util.ConvertUtils;
import com.weldavel.basecore.views.MyFrameLayout;
import com.weldavel.basecore.views.MyImageView;
import com.weldavel.basecore.views.MyOnClickListener;
import com.weldavel.basecore.views.MyTextView;

public class MyTitleBar extends MyFrameLayout {
    /**
     * Text view inside the default title. It is non-null only when default_title_content was set,
     * and setDefaultTitle checks exactly that.
     */
    private TextView mTvDefaultTitle;
    /**
     * Root inflated from custom_title_layout. It stays null when a default title is also given,
     * because the default title is tried first.
     */
    private View mCustomTitleView;

    /**
     * Inflated roots of the four side slots and the center text title. Each stays null when its
     * attributes are absent, and the listener setters test these to decide whether to keep a
     * listener.
     */
    private View mLeftFirstView, mLeftSecondView, mRightFirstView, mRightSecondView, mTitleTextView;
    /**
     * Per-slot click listeners, read by the handlers from init each time a click happens. While
     * one is null, clicks on that slot do nothing.
     */
    private ILeftFirstOnClickListener mLeftFirstOnClickListener;
    private ILeftSecondOnClickListener mLeftSecondOnClickListener;
    private IRightFirstOnClickListener mRightFirstOnClickListener;
    private IRightSecondOnClickListener mRightSecondOnClickListener;
    private ITitleTextOnClickListener mTitleTextOnClickListener;

    public MyTitleBar(Context context) {
        // With null attrs there are no XML values to read, so no slot is filled from layout
        // attributes.
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end here. init reads the styleable without defStyleAttr, so a style
     * attribute passed here does not supply title bar values.
     */
    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Needs API 21, like the four-argument super constructor it calls. It also ends in init.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Binding for base_title. It holds the ViewStub proxies for each slot, plus the left group,
     * right group and title container used by the layout fix.
     */
    private BaseTitleBinding mTitleBinding;

    private void init(Context context, AttributeSet attrs) {
        // Every slot starts null and only the branches below assign one. The listener setters rely
        // on null meaning the slot was never shown.
        mLeftFirstView = null;
        mLeftSecondView = null;
        mRightFirstView = null;
        mRightSecondView = null;
        mTitleTextView = null;
        mCustomTitleView = null;
        mTvDefaultTitle = null;
        // attachToRoot is true, so the title layout becomes a child of this view. The slot stubs
        // must exist before the attribute reads below inflate them.
        mTitleBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.base_title, this, true);

        // Only values from the XML set and theme are read. The array must stay open until every
        // slot is configured, and it is recycled at the end of init.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyBaseTitleBar);
        // The background is set only when the attribute is given; otherwise the base layout's own
        // background stays.
        if (typedArray.hasValue(R.styleable.MyBaseTitleBar_title_bg)) {
            setTitleBg(typedArray.getColor(R.styleable.MyBaseTitleBar_title_bg, 0x00FFFFFF));
        }
        // For each side slot the branches are tried in the order image_bg, image_src,
        // text_content, so only one applies and the slot's ViewStub is inflated at most once. A
        // ViewStub cannot be inflated a second time after it has replaced itself.
        if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_first_image_bg)) {
            mLeftFirstView = showImageView(mTitleBinding.vsLeftFirst.getViewStub());
            // The handler reads mLeftFirstOnClickListener at click time, so a listener set after
            // construction still takes effect.
            mLeftFirstView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLeftFirstOnClickListener != null) {
                        mLeftFirstOnClickListener.onClick(v);
                    }
                }
            }));
            // With image_bg the drawable becomes the image view's background rather than its image
            // source.
            CompatUtils.setBackground(mLeftFirstView.findViewById(R.id.iv_base)
                    , typedArray.getDrawable(R.styleable.MyBaseTitleBar_left_first_image_bg));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_first_image_src)) {
            mLeftFirstView = showImageView(mTitleBinding.vsLeftFirst.getViewStub());
            mLeftFirstView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLeftFirstOnClickListener != null) {
                        mLeftFirstOnClickListener.onClick(v);
                    }
                }
            }));
            ((MyImageView) mLeftFirstView.findViewById(R.id.iv_base)).setImageDrawable(typedArray.getDrawable(R.styleable.MyBaseTitleBar_left_first_image_src));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_first_text_content)) {
            // With text content, the text layout is inflated and its tv_base child is styled.
            // Size, color and background are each applied only when their own attribute is
            // present.
            mLeftFirstView = showTextView(mTitleBinding.vsLeftFirst.getViewStub());
            MyTextView mtv = mLeftFirstView.findViewById(R.id.tv_base);
            mLeftFirstView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLeftFirstOnClickListener != null) {
                        mLeftFirstOnClickListener.onClick(v);
                    }
                }
            }));
            mtv.setText(typedArray.getString(R.styleable.MyBaseTitleBar_left_first_text_content));
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_first_text_size)) {
                // The dimension is already converted to pixels, so it is applied with
                // COMPLEX_UNIT_PX. The plain setTextSize(float) would treat it as sp and scale it
                // a second time.
                int dTextSize = typedArray.getDimensionPixelSize(R.styleable.MyBaseTitleBar_left_first_text_size, ConvertUtils.sp2px(15f));
                mtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dTextSize);
            }

            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_first_text_color)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_left_first_text_color, 0);
                mtv.setTextColor(dTextColor);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_first_text_bg)) {
                // 0x00ffffff has zero alpha, so it is a transparent fallback. This read only
                // happens after hasValue has found a value.
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_left_first_text_bg, 0x00ffffff);
                mtv.setBackgroundColor(dTextColor);
            }
        }

        // The left second slot repeats the same three-way choice, using its own stub and its own
        // listener field.
        if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_second_image_bg)) {
            mLeftSecondView = showImageView(mTitleBinding.vsLeftSecond.getViewStub());
            MyImageView iv = mLeftSecondView.findViewById(R.id.iv_base);
            mLeftSecondView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLeftSecondOnClickListener != null) {
                        mLeftSecondOnClickListener.onClick(v);
                    }
                }
            }));
            CompatUtils.setBackground(iv, typedArray.getDrawable(R.styleable.MyBaseTitleBar_left_second_image_bg));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_second_image_src)) {
            mLeftSecondView = showImageView(mTitleBinding.vsLeftSecond.getViewStub());
            MyImageView iv = mLeftSecondView.findViewById(R.id.iv_base);
            mLeftSecondView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mLeftSecondOnClickListener != null) {
                        mLeftSecondOnClickListener.onClick(v);
                    }
                }
            }));
            iv.setImageDrawable(typedArray.getDrawable(R.styleable.MyBaseTitleBar_left_second_image_src));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_second_text_content)) {
            mLeftSecondView = showTextView(mTitleBinding.vsLeftSecond.getViewStub());
            MyTextView mtv = mLeftSecondView.findViewById(R.id.tv_base);
            mLeftSecondView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLeftSecondOnClickListener != null) {
                        mLeftSecondOnClickListener.onClick(v);
                    }
                }
            }));
            mtv.setText(typedArray.getString(R.styleable.MyBaseTitleBar_left_second_text_content));
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_second_text_size)) {
                int dTextSize = typedArray.getDimensionPixelSize(R.styleable.MyBaseTitleBar_left_second_text_size, ConvertUtils.sp2px(15f));
                mtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dTextSize);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_second_text_color)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_left_second_text_color, 0);
                mtv.setTextColor(dTextColor);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_left_second_text_bg)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_left_second_text_bg, 0x00ffffff);
                mtv.setBackgroundColor(dTextColor);
            }
        }

        // The right first slot follows the same image_bg, image_src, text_content order against
        // vsRightFirst.
        if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_first_image_bg)) {
            mRightFirstView = showImageView(mTitleBinding.vsRightFirst.getViewStub());
            mRightFirstView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mRightFirstOnClickListener != null) {
                        mRightFirstOnClickListener.onClick(v);
                    }
                }
            }));
            CompatUtils.setBackground(mRightFirstView.findViewById(R.id.iv_base), typedArray.getDrawable(R.styleable.MyBaseTitleBar_right_first_image_bg));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_first_image_src)) {
            mRightFirstView = showImageView(mTitleBinding.vsRightFirst.getViewStub());
            mRightFirstView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mRightFirstOnClickListener != null) {
                        mRightFirstOnClickListener.onClick(v);
                    }
                }
            }));
            ((MyImageView) mRightFirstView.findViewById(R.id.iv_base)).setImageDrawable(typedArray.getDrawable(R.styleable.MyBaseTitleBar_right_first_image_src));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_first_text_content)) {
            mRightFirstView = showTextView(mTitleBinding.vsRightFirst.getViewStub());
            mRightFirstView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mRightFirstOnClickListener != null) {
                        mRightFirstOnClickListener.onClick(v);
                    }
                }
            }));
            MyTextView mtv = mRightFirstView.findViewById(R.id.tv_base);
            mtv.setText(typedArray.getString(R.styleable.MyBaseTitleBar_right_first_text_content));
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_first_text_size)) {
                int dTextSize = typedArray.getDimensionPixelSize(R.styleable.MyBaseTitleBar_right_first_text_size, ConvertUtils.sp2px(15f));
                mtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dTextSize);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_first_text_color)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_right_first_text_color, 0);
                mtv.setTextColor(dTextColor);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_first_text_bg)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_right_first_text_bg, 0x00ffffff);
                mtv.setBackgroundColor(dTextColor);
            }
        }

        // The right second slot follows the same order against vsRightSecond.
        if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_second_image_bg)) {
            mRightSecondView = showImageView(mTitleBinding.vsRightSecond.getViewStub());
            mRightSecondView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mRightSecondOnClickListener != null) {
                        mRightSecondOnClickListener.onClick(v);
                    }
                }
            }));
            CompatUtils.setBackground(mRightSecondView.findViewById(R.id.iv_base), typedArray.getDrawable(R.styleable.MyBaseTitleBar_right_second_image_bg));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_second_image_src)) {
            mRightSecondView = showImageView(mTitleBinding.vsRightSecond.getViewStub());
            mRightSecondView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mRightSecondOnClickListener != null) {
                        mRightSecondOnClickListener.onClick(v);
                    }
                }
            }));
            ((ImageView) mRightSecondView.findViewById(R.id.iv_base)).setImageDrawable(typedArray.getDrawable(R.styleable.MyBaseTitleBar_right_second_image_src));
        } else if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_second_text_content)) {
            mRightSecondView = showTextView(mTitleBinding.vsRightSecond.getViewStub());
            MyTextView mtv = mRightSecondView.findViewById(R.id.tv_base);
            mRightSecondView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mRightSecondOnClickListener != null) {
                        mRightSecondOnClickListener.onClick(v);
                    }
                }
            }));
            mtv.setText(typedArray.getString(R.styleable.MyBaseTitleBar_right_second_text_content));
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_second_text_size)) {
                int dTextSize = typedArray.getDimensionPixelSize(R.styleable.MyBaseTitleBar_right_second_text_size, ConvertUtils.sp2px(15f));
                mtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dTextSize);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_second_text_color)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_right_second_text_color, 0);
                mtv.setTextColor(dTextColor);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_right_second_text_bg)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_right_second_text_bg, 0x00ffffff);
                mtv.setBackgroundColor(dTextColor);
            }
        }
        // The default text title takes priority. When both default_title_content and
        // custom_title_layout are set, the custom layout is never inflated and getCustomTitleView
        // returns null.
        boolean useDefaultTitle = typedArray.hasValue(R.styleable.MyBaseTitleBar_default_title_content);
        boolean useCustomTitle = typedArray.hasValue(R.styleable.MyBaseTitleBar_custom_title_layout);
        if (useDefaultTitle) {
            mTitleTextView = showTextView(mTitleBinding.vsCenter.getViewStub());
            mTvDefaultTitle = mTitleTextView.findViewById(R.id.tv_base);
            String dTitleContent = typedArray.getString(R.styleable.MyBaseTitleBar_default_title_content);
            mTvDefaultTitle.setText(dTitleContent);
            // Title clicks forward to mTitleTextOnClickListener, read at click time like the side
            // slots.
            mTitleTextView.setOnClickListener(new MyOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTitleTextOnClickListener != null) {
                        mTitleTextOnClickListener.onClick(v);
                    }
                }
            }));
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_default_title_size)) {
                // Applied in pixels for the same reason as the side slot text sizes.
                int dTitleSize = typedArray.getDimensionPixelSize(R.styleable.MyBaseTitleBar_default_title_size, ConvertUtils.sp2px(15f));
                mTvDefaultTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dTitleSize);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_default_title_color)) {
                int dTitleColor = typedArray.getColor(R.styleable.MyBaseTitleBar_default_title_color, 0);
                mTvDefaultTitle.setTextColor(dTitleColor);
            }
            if (typedArray.hasValue(R.styleable.MyBaseTitleBar_default_title_bg)) {
                int dTextColor = typedArray.getColor(R.styleable.MyBaseTitleBar_default_title_bg, 0x00ffffff);
                mTvDefaultTitle.setBackgroundColor(dTextColor);
            }
        } else if (useCustomTitle) {
            ViewStub vs = mTitleBinding.vsCenter.getViewStub();
            // The stub's layout resource is replaced before inflating. The inflated root is kept
            // so callers can reach its children through getCustomTitleView.
            vs.setLayoutResource(typedArray.getResourceId(R.styleable.MyBaseTitleBar_custom_title_layout, 0));
            mCustomTitleView = vs.inflate();
        }

        // Only the default text title gets the layout fix; a custom title is left where its layout
        // puts it. Here vsCenter.getRoot() is the inflated text layout, and its tv_base is the
        // view whose width decides the case.
        if (typedArray.hasValue(R.styleable.MyBaseTitleBar_default_title_content)) {
            repairCenterViewSize(mTitleBinding.vsCenter.getRoot().findViewById(R.id.tv_base));
        }

        // Recycled only after the last attribute read; the array must not be used afterwards.
        typedArray.recycle();
    }

    private void repairCenterViewSize(View centerView) {
        // The listener is attached to the center root's observer and fires after the next layout,
        // when the widths of the side groups and the title are known.
        mTitleBinding.vsCenter.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first. setLayoutParams at the end requests another
                // layout, which would otherwise call it again and again.
                CompatUtils.removeGlobalOnLayoutListener(mTitleBinding.vsCenter.getRoot().getViewTreeObserver(), this);
                // leftGroupEnd and rightGroupStart bound the free gap between the two side groups,
                // taken from each group's position in its parent.
                int leftGroupEnd = mTitleBinding.mllLeft.getRight();
                int rightGroupStart = mTitleBinding.mllRight.getLeft();
                // The cast requires the center root's parent to be a RelativeLayout. Except in the
                // centered case, the rules and width below are added to these existing params.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleBinding.vsCenter.getRoot().getLayoutParams();

                // titleXMin and titleXMax are where the title would span if centered in the bar.
                // For a 1000 px bar and a 300 px title they are 350 and 650. With the left group
                // ending at 200 and the right group starting at 800, the first case applies and
                // the title stays centered.
                int titleXMax = mTitleBinding.getRoot().getWidth() / 2 + (centerView.getWidth() / 2);
                int titleXMin = mTitleBinding.getRoot().getWidth() / 2 - (centerView.getWidth() / 2);
                if (titleXMax < rightGroupStart && titleXMin > leftGroupEnd) {
                    mTitleBinding.vsCenter.getRoot().setTranslationX(0);
                    // Fresh params drop any ALIGN_PARENT_LEFT rule and narrowed width from an
                    // earlier pass. A shorter title set later through setDefaultTitle therefore
                    // returns to the center.
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (titleXMax >= rightGroupStart && titleXMin > leftGroupEnd) {
                    // Shifted to end at the right group, and shrunk to the gap when wider than it.
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // Example: the left group ends at 100, the right starts at 600, and a 300 px
                    // title sits in a 1000 px bar. The span is 350 to 650, so width is min(300,
                    // 500) = 300 and translation is 300, ending the title at 600. The test uses
                    // centerView's width, but lp.width takes the center root's width.
                    lp.width = Math.min(mTitleBinding.vsCenter.getRoot().getWidth(), rightGroupStart - leftGroupEnd);
                    mTitleBinding.vsCenter.getRoot().setTranslationX(rightGroupStart - lp.width);
                } else if (titleXMax < rightGroupStart && titleXMin <= leftGroupEnd) {
                    // The title runs only into the left group. It is moved to start right after
                    // that group and narrowed to the gap if it is wider.
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mTitleBinding.vsCenter.getRoot().setTranslationX(leftGroupEnd);
                    lp.width = Math.min(mTitleBinding.vsCenter.getRoot().getWidth(), rightGroupStart - leftGroupEnd);
                } else {
                    // Both sides overlap, so the title fills exactly the gap. Example: a 700 px
                    // title in a 1000 px bar spans 150 to 850. With groups ending at 200 and
                    // starting at 800 it hits both, so it gets width 600 and starts at 200.
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mTitleBinding.vsCenter.getRoot().setTranslationX(leftGroupEnd);
                    lp.width = rightGroupStart - leftGroupEnd;
                }
                // The width and rules take effect only when the params are set again, which also
                // triggers the next layout.
                mTitleBinding.vsCenter.getRoot().setLayoutParams(lp);
            }
        });
    }

    /**
     * Does nothing when no default title was inflated. Otherwise it queues a new one-shot layout
     * fix, because new text can change the title width and so the case chosen.
     */
    public void setDefaultTitle(String title) {
        if (mTvDefaultTitle != null) {
            mTvDefaultTitle.setText(title);
            repairCenterViewSize(mTitleBinding.vsCenter.getRoot().findViewById(R.id.tv_base));
        }
    }

    public void setTitleBg(int color) {
        // Colors the inner title container from the binding, not this frame layout itself.
        mTitleBinding.mrlTitle.setBackgroundColor(color);
    }

    /**
     * 设置图片
     */
    public View showImageView(ViewStub viewStub) {
        // The stub must not have been inflated yet, since a ViewStub inflates only once. The
        // returned root holds the iv_base image that callers configure.
        viewStub.setLayoutResource(R.layout.base_title_image_view);
        return viewStub.inflate();
    }

    /**
     * 设置文字
     */
    private View showTextView(ViewStub viewStub) {
        // Same single-inflate rule as showImageView. The returned root holds the tv_base text
        // view.
        viewStub.setLayoutResource(R.layout.base_title_text_view);
        return viewStub.inflate();
    }

    public View getCustomTitleView() {
        // Null unless a custom title layout was inflated in init.
        return mCustomTitleView;
    }

    /**
     * A listener is kept only when the slot was inflated in init; for an absent slot the call is
     * ignored. Passing null clears an existing listener.
     */
    public void setLeftFirstOnClickListener(ILeftFirstOnClickListener listener) {
        if (mLeftFirstView != null) {
            this.mLeftFirstOnClickListener = listener;
        }
    }

    /**
     * Same rule as the left first setter, checked against mLeftSecondView.
     */
    public void setLeftSecondOnClickListener(ILeftSecondOnClickListener listener) {
        if (mLeftSecondView != null) {
            this.mLeftSecondOnClickListener = listener;
        }
    }

    /**
     * Same rule, checked against mRightFirstView.
     */
    public void setRightFirstOnClickListener(IRightFirstOnClickListener listener) {
        if (mRightFirstView != null) {
            this.mRightFirstOnClickListener = listener;
        }
    }

    /**
     * Same rule, checked against mRightSecondView.
     */
    public void setRightSecondOnClickListener(IRightSecondOnClickListener listener) {
        if (mRightSecondView != null) {
            this.mRightSecondOnClickListener = listener;
        }
    }

    /**
     * Only takes effect when the default text title was inflated. A custom title view gets no
     * click forwarding from this class.
     */
    public void setTitleTextOnClickListener(ITitleTextOnClickListener listener) {
        if (mTitleTextView != null) {
            this.mTitleTextOnClickListener = listener;
        }
    }

    /**
     * Empty marker interfaces give each slot its own type, so each setter accepts only its own
     * slot's type. All of them share the onClick(View) that the slot handlers call.
     */
    public interface ILeftFirstOnClickListener extends IMyOnClickListener {

    }

    public interface ILeftSecondOnClickListener extends IMyOnClickListener {

    }

    public interface IRightFirstOnClickListener extends IMyOnClickListener {

    }

    public interface IRightSecondOnClickListener extends IMyOnClickListener {

    }

    public interface ITitleTextOnClickListener extends IMyOnClickListener {

    }

}
