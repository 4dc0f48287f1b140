/*
 * Fires a listener when a list scrolled with a LinearLayoutManager reaches its last item, but only
 * when the list has more than nine items. The scroll listener compares the last visible position
 * with the item count. The isReply flag latches once the bottom is reached and resets when the
 * last item leaves view, so one arrival at the bottom gives at most one call.
 */
package com.zalnolix.hq.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Description:带加载更多
 */

public class BottomRecyclerView extends RecyclerView {

    private OnBottomListener onBottomListener;

    /**
     * Latch that is true while the last item stays visible after a bottom check; it stops repeated
     * scroll events from firing again.
     */
    private boolean isReply = false;

    public BottomRecyclerView(Context context) {
        super(context);
    }

    public BottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBottomListener(final OnBottomListener onBottomListener) {
        //对滚动事件进行监听
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast needs a LinearLayoutManager; any other layout manager throws
                // ClassCastException here.
                int lastItemPosition= ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
                if(lastItemPosition==getLayoutManager().getItemCount()-1){
                    if(!isReply){
                        // Lists of nine or fewer items only set the latch. For example, 9 items
                        // with position 8 visible never fire, while 10 items with position 9
                        // visible do.
                        if(getLayoutManager().getItemCount()>9){
                            onBottomListener.OnBottom();
                            isReply=true;
                        }else{
                            isReply=true;
                        }
                    }
                }else{
                    isReply=false;
                }
            }

        });
        // The callback above calls the captured parameter, not this field. Each call to this
        // method adds one more scroll listener.
        this.onBottomListener = onBottomListener;
    }


    public interface OnBottomListener {
        void OnBottom();
    }


}
