/*
 * Draws a dial bitmap with a needle bitmap over it, centred on the dial and rotated about its own
 * centre by the angle given to setCurrent. KiblaKompas calls setSize and scaleBitmaps after
 * resizing the view; onDraw reads the scaled bitmaps, so a draw before scaleBitmaps fails inside
 * its catch and only logs.
 */
package velvotor.prirucnik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class KompasView extends View {
	private Paint paint;
	private Path pointerPath;
	private int viewWidth;
	private int viewHeight; 
	Bitmap baseDial;
	Bitmap baseNeedle;
	private float currentAngle;
	Bitmap scaledDial;
	Bitmap scaledNeedle;

	public KompasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.baseDial = BitmapFactory.decodeResource(getResources(), R.drawable.kabba); //kabba
		this.baseNeedle = BitmapFactory.decodeResource(getResources(), R.drawable.igla); //needle igla
		this.paint = new Paint();
		
	pointerPath = new Path();
	pointerPath.moveTo(0, -70);
	pointerPath.lineTo(-15, 60);
	pointerPath.lineTo(0, 50);
	pointerPath.lineTo(15, 60);
	pointerPath.close();
	}
	
	public void setSize(int h, int w) {
		viewWidth = w; 
		viewHeight = h;
		
	}
	public void scaleBitmaps(int dimension) {
		// The limits match KiblaKompas.resizeCompassForScreen; the needle is kept slightly smaller
		// than the dial.
		if (dimension>1000 && dimension<1390) // 800x800; 744x747
		{
			scaledDial = Bitmap.createScaledBitmap(baseDial, 800, 800, false);
			scaledNeedle = Bitmap.createScaledBitmap(baseNeedle, 744, 747, false);
		}
		else if (dimension >= 1390) // 1000x1000; 930x934
		{
			scaledDial = Bitmap.createScaledBitmap(baseDial, 1000, 1000, false);
			scaledNeedle = Bitmap.createScaledBitmap(baseNeedle, 930, 934, false);
		}
		else // original bitmaps
		{
			scaledDial = baseDial;
			scaledNeedle = baseNeedle;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		Paint paint = this.paint;
		
		canvas.drawColor(Color.TRANSPARENT);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);


		int w = canvas.getWidth();
		int h = canvas.getHeight();
		
		
		
		viewWidth=viewWidth/2;
		viewHeight=viewHeight/2;
		try {
			Paint vpaint = new Paint();

			canvas.drawBitmap(scaledDial,0,0,vpaint);//kabba

			Matrix rotateNeedle = new Matrix();
			
			// Negated so a positive angle turns the needle counterclockwise, pivoting on the
			// needle bitmap's centre.
			rotateNeedle.setRotate(-currentAngle, scaledNeedle.getWidth()/2, scaledNeedle.getHeight()/2);

			// Centres the needle over the dial: an 800 dial and a 744 needle give an x offset of
			// 28.
			canvas.translate((scaledDial.getWidth()-scaledNeedle.getWidth())/2, (scaledDial.getHeight()-scaledNeedle.getHeight())/2);

			canvas.drawBitmap(scaledNeedle,rotateNeedle,vpaint);//needle

		} catch (Exception e) {
			Log.i(null, "INFO KompasView onDraw1 try", e);

		}
	}
	
	public void setCurrent(float angle){
		currentAngle = angle;
		


		// Both a new layout pass and a redraw are requested on each angle change.
		requestLayout();
		invalidate();
	}
	
}
