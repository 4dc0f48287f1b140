package com.zalnolix.hq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnolix.hq.R;

public class IconfontTextView extends TextView {

  private int normalTextId;
  private int selectedTextId;

  public IconfontTextView(Context context) {
    this(context, null);
  }

  public IconfontTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IconfontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    try {
      // The font is loaded from assets for every instance. A failure is swallowed, leaving the
      // default typeface and no text.
      Typeface iconfont = Typeface.createFromAsset(getResources().getAssets(), "iconfont/iconfont.ttf");
      setTypeface(iconfont);

      if (attrs != null) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconfontTextView);
        // styleable indices: 1 = normal text, 0 = selected text
        normalTextId = typedArray.getResourceId(1, 0);
        selectedTextId = typedArray.getResourceId(0, 0);
        // Returns the array to the framework pool, so it must not be read after this.
        typedArray.recycle();
        // Text is applied only when both ids resolve; a resource id of 0 means the attribute was
        // not set.
        if (normalTextId > 0 && selectedTextId > 0) {
          updateText();
        }
      }
    } catch (RuntimeException ignored) {
    }
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    // Switches the text to match the new state, so the icon changes with the selection. As in
    // init, only a view with both texts set has one to switch.
    if (normalTextId > 0 && selectedTextId > 0) {
      updateText();
    }
  }

  private void updateText() {
    boolean selected = isSelected();
    int textId = selected ? selectedTextId : normalTextId;
    setText(textId);
  }
}
