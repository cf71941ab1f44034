/*
 * A FrameLayout overlay that shows materialCircleView while loading, shows linear_loadingview when
 * loading failed or found no data, and hides itself otherwise. The constructor inflates the
 * layout, finds the child views and fills the no-data image and text from the nodata_img and
 * nodata_txt attributes. Callers drive it through postLoadState, which stores the last posted
 * state. A click on the view calls the reload listener only while that stored state is
 * LOADING_EMPTY or LOADING_FALIED.
 */
package com.cytalin.coldChainLogistics.library.customview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.library.R;

public class MyLoadingView extends FrameLayout {

    public enum State {

        GONE ,LOADING , LOADING_FALIED , LOADING_EMPTY
    }

    private LinearLayout linear_loadingview;
    private MaterialCircleView materialCircleView;
    private ImageView iv_loadingview;
    private TextView tv_loadingview;

    /**
     * Starts as LOADING, so clicks do nothing until a failed or empty state is posted.
     */
    private State mLoadState = State.LOADING  ;

    public MyLoadingView(Context context) {
        this(context,null);
    }

    public MyLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context,R.layout.myloadingview_layout,this);

        //  获取相应控件
        linear_loadingview = (LinearLayout)findViewById(R.id.linear_loadingview);
        materialCircleView = (MaterialCircleView)findViewById(R.id.loadingview_circle);
        iv_loadingview = (ImageView)findViewById(R.id.iv_loadingview);
        tv_loadingview = (TextView)findViewById(R.id.tv_loadingview);

        //  获取自定义参数【数据为空时候】
        TypedArray t = null;

        int nodata_img ;
        String noDataStr;

        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        try {
            t = context.obtainStyledAttributes(attrs, R.styleable.UniversalLoadingView, 0, defStyleAttr);
            // A default of -1 marks that no image was given; the check below then keeps whatever
            // image the layout already has.
            nodata_img = t.getResourceId(R.styleable.UniversalLoadingView_nodata_img, -1);
            noDataStr = t.getString(R.styleable.UniversalLoadingView_nodata_txt) ;
        }  finally {
            if (t != null) {
                t.recycle();
            }
        }

        //具体内容传入
        if(nodata_img != -1){
            iv_loadingview.setImageResource(nodata_img);
        }
        // If nodata_txt is absent, noDataStr is null, and the TextView shows empty text.
        tv_loadingview.setText(noDataStr);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while in LOADING or GONE are ignored.
                if(mLoadState == State.LOADING_EMPTY
                        || mLoadState == State.LOADING_FALIED ){
                    if(mReloadListener != null){
                        mReloadListener.reload();
                    }
                }
            }
        });
    }


    //提交状态
    public void postLoadState(State state){

        // The state is stored first so the click handler sees the newest value.
        this.mLoadState = state;

        if(mLoadState == State.GONE){
            setVisibility(GONE);
        }else if(mLoadState == State.LOADING_FALIED){
            setVisibility(VISIBLE);

            materialCircleView.setVisibility(View.GONE);
            linear_loadingview.setVisibility(View.VISIBLE);
        }else if(mLoadState == State.LOADING_EMPTY){
            setVisibility(VISIBLE);

            materialCircleView.setVisibility(View.GONE);
            linear_loadingview.setVisibility(View.VISIBLE);
        }else  if(mLoadState == State.LOADING){
            setVisibility(VISIBLE);

            materialCircleView.setVisibility(View.VISIBLE);
            linear_loadingview.setVisibility(View.GONE);
        }
    }


    //网络或者数据为空时点击刷新
    public interface ReloadListner{
        public void reload();
    }

    /**
     * Stays null until setOnReloadListener is called, so the click handler checks it before use.
     */
    private ReloadListner mReloadListener;

    public void setOnReloadListener(ReloadListner listener){
        this.mReloadListener = listener;
    }



}
