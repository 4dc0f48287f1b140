/*
 * Builds a white title bar entirely in code: a vertical LinearLayout holding a 47dp RelativeLayout
 * row, followed by a grey divider. The row holds a left image, left text, a centred title, a right
 * image and right text. Texts, images and visibility come from the HQToolbar styled attributes,
 * read by index. The getters expose the child views so callers can set listeners or change content
 * after inflation. onMeasure forces the whole bar to 48dp tall.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolix.hq.R;

public class HQToolbar extends LinearLayout {
    private ImageView mBtnLeft;
    private ImageView mBtnRight;
    private TextView mTvTitle;
    private IconfontNewTextView mTvLeft;
    private IconfontNewTextView mTvRight;
    //上下文
    private Context mContext;

    public ImageView getBtnLeft() {
        return mBtnLeft;
    }

    public ImageView getBtnRight() {
        return mBtnRight;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public IconfontNewTextView getTvLeft() {
        return mTvLeft;
    }

    public IconfontNewTextView getTvRight() {
        return mTvRight;
    }

    public HQToolbar(Context context) {
        this(context, null);
    }

    public HQToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HQToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for onMeasure, which needs a Context to convert 48dp to pixels.
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        //设置整个Toolbar的背景颜色
        setBackgroundColor(Color.rgb(255, 255, 255));
        //获得自定义属性的值
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.HQToolbar);
        // Attributes are read by position in R.styleable.HQToolbar, so indexes 0 to 9 must match
        // that styleable's declaration order. A resource id of 0 means no resource was given.
        int titleTxtAttr = tArray.getResourceId(0, 0); //标题内容
        int leftImgAttr = tArray.getResourceId(1, 0); //左边按钮图片
        int rightImgAttr = tArray.getResourceId(2, 0); //右边按钮图片

        boolean showLeftImgAttr = tArray.getBoolean(3, false);//左边按钮是否显示
        boolean showRightImgAttr = tArray.getBoolean(4, false); //右边按钮是否显示
        boolean showLeftTvAttr = tArray.getBoolean(5, false);//左边文字是否显示
        boolean showRightTvAttr = tArray.getBoolean(6, false);//右边文字是否显示
        // Only the divider defaults to shown; the four left and right views stay GONE unless their
        // flag is set true.
        boolean showLine = tArray.getBoolean(7, true); //显示分界线
        int leftTxtAttr = tArray.getResourceId(8, 0); //左边按钮文字
        int rightTxtAttr = tArray.getResourceId(9, 0); //右边按钮文字


        //创建标题
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centring in the parent keeps the title in the middle of the row no matter which side
        // views are visible.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        //创建左边图片按钮
        RelativeLayout.LayoutParams leftImgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        //创建右边图片按钮
        RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightImgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);


        //创建左边文字
        RelativeLayout.LayoutParams leftTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftTvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        leftTvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Left text shares the left-edge alignment with the left image, so if both are shown they
        // overlap. The 10dp margin offsets only the text.
        leftTvParams.setMargins(dp2px(context, 10), 0, 0, 0);
        //创建右边文字
        RelativeLayout.LayoutParams rightTvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightTvParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightTvParams.setMargins(0, 0, dp2px(context, 15), 0);

        //创建Tool_Bar的根布局
        RelativeLayout rl = new RelativeLayout(context);
        // The row is 47dp and the divider below it is 2px, while onMeasure fixes the bar at 48dp.
        rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp2px(context, 47)));

        //初始化左边图片按钮
        mBtnLeft = new ImageView(context);
        mBtnLeft.setPadding(dp2px(context, 10), dp2px(context, 2), dp2px(context, 10), dp2px(context, 2));
        mBtnLeft.setScaleType(ImageView.ScaleType.CENTER);

        mBtnLeft.setLayoutParams(leftImgParams);
        // With no left image attribute, the built-in back icon is used, so the left button always
        // has an image even when hidden.
        if (leftImgAttr > 0) {
            //如果传入了左边按钮图片就设置自定义图片
            mBtnLeft.setImageResource(leftImgAttr);
        } else {
            //如果没有自定义就使用默认返回图标
            mBtnLeft.setImageResource(R.mipmap.back_ico);
        }
        //是否显示返回按钮
        mBtnLeft.setVisibility(showLeftImgAttr ? VISIBLE : GONE);
        rl.addView(mBtnLeft);
        //创建左边Tv
        mTvLeft = new IconfontNewTextView(context);
        mTvLeft.setLayoutParams(leftTvParams);
        mTvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // For the left text, a string resource id is resolved to its text; otherwise getString(8)
        // returns the raw value, which is null when unset and gives an empty TextView.
        mTvLeft.setGravity(Gravity.CENTER);

        //是否显示左边文字
        mTvLeft.setVisibility(showLeftTvAttr ? VISIBLE : GONE);//设置是否显示
        //左边按钮文字内容，如果传入了文字资源就显示资源内容
        mTvLeft.setText(leftTxtAttr > 0 ? tArray.getResources().getText(leftTxtAttr) : tArray.getString(8));

        rl.addView(mTvLeft);
        //初始化标题
        mTvTitle = new TextView(context);
        mTvTitle.setLayoutParams(titleParams);
        mTvTitle.setTextColor(Color.rgb(51, 51, 51));
        mTvTitle.setPadding(dp2px(context, 15), dp2px(context, 0), dp2px(context, 15), dp2px(context, 0));
        mTvTitle.setSingleLine();//单行显示
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTvTitle.setGravity(Gravity.CENTER);
        // Same rule as the side texts: a literal string attribute has no resource id (0), so it
        // falls through to getString(0).
        mTvTitle.setText(titleTxtAttr > 0 ? tArray.getResources().getText(titleTxtAttr) : tArray.getString(0));
        rl.addView(mTvTitle);
        //初始化右边图片按钮
        mBtnRight = new ImageView(context);
        // Padding is asymmetric, 1dp on the left and 15dp on the right, which keeps the icon off
        // the right edge.
        mBtnRight.setPadding(dp2px(context, 1), dp2px(context, 2), dp2px(context, 15), dp2px(context, 2));
        mBtnRight.setLayoutParams(rightImgParams);
        mBtnRight.setScaleType(ImageView.ScaleType.CENTER);
        // Unlike the left image, the right image has no default; without the attribute it stays
        // empty.
        if (rightImgAttr > 0) {//如果传入了右边按钮图片就设置自定义图片
            mBtnRight.setImageResource(rightImgAttr);
        }
        //是否显示右边按钮
        mBtnRight.setVisibility(showRightImgAttr ? VISIBLE : GONE);
        rl.addView(mBtnRight);

        //初始化右边文字包钮
        mTvRight = new IconfontNewTextView(context);
        mTvRight.setLayoutParams(rightTvParams);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTvRight.setGravity(Gravity.CENTER);
        //是否显示右边文字包钮
        mTvRight.setVisibility(showRightTvAttr ? VISIBLE : GONE);
        //如果传入了右边按钮文字就显示传入的内容
        mTvRight.setText(rightTxtAttr > 0 ? tArray.getResources().getText(rightTxtAttr) : tArray.getString(9));
        rl.addView(mTvRight);

        // The row is added before the divider, so the vertical orientation stacks the divider
        // underneath it.
        addView(rl);
        //初始化分界线
        View view = new View(context);
        // The height is 2 raw pixels, not dp, so the line looks thinner on denser screens.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        view.setBackgroundColor(Color.rgb(204, 204, 204));
        view.setVisibility(showLine ? VISIBLE : GONE);
        addView(view);

        // Every tArray read must happen before this call; the TypedArray must not be used after it
        // is recycled.
        tArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first; then the width is taken from the spec size and the
        // height is overridden. For example, at density 3.0 the bar is 144px tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(wSize, dp2px(mContext, 48));
    }

    //工具方法
    private int dp2px(Context context, float val) {
        // The cast truncates toward zero. For example, 15dp at density 1.5 gives 22.5, which
        // becomes 22px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, context.getResources().getDisplayMetrics());
    }

}
