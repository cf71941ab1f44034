/*
 * Renders a string as a Bitmap. The constructor inflates the stringtobitmap layout into this
 * LinearLayout and puts the text in its text_view. ToBitMap then sizes only that TextView and
 * copies its drawing cache into a new bitmap.
 */
package com.cytalin.coldChainLogistics.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class StringToBitmap extends LinearLayout {
	private Context context;
	private TextView text_view;
	private String Text;

	public StringToBitmap(Context context,String text) {
		super(context);
		this.Text=text;
		this.context = context;
		initview();
	}

	private void initview() {
		inflate(context, R.layout.stringtobitmap, this);
		text_view = (TextView) findViewById(R.id.text_view);
		text_view.setText(Text);
	}

	public Bitmap ToBitMap() {
		text_view.setDrawingCacheEnabled(true);
		// UNSPECIFIED on both axes lets the text take its natural width and height, and layout
		// gives the view that nonzero size before its drawing cache is built.
		text_view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        text_view.layout(0, 0, text_view.getMeasuredWidth(), text_view.getMeasuredHeight());
		// createBitmap copies the cache, so the returned bitmap stays usable after
		// destroyDrawingCache frees the cache on the next line.
		Bitmap bitmap = Bitmap.createBitmap(text_view.getDrawingCache());
		text_view.destroyDrawingCache();
		return bitmap;
	}

}
