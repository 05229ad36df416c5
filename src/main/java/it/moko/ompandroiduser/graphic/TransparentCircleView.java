/*
 * Covers its child views with a solid frame that has a see-through circular hole, centred and
 * sized by the smaller of the view's width and height. init reads the colours and the two ring
 * widths from XML attributes. onDraw paints the frame into an offscreen bitmap, and dispatchDraw
 * draws that bitmap after the children, so they show only through the hole. ridisegna asks for a
 * redraw, which rebuilds the bitmap.
 */
package it.moko.ompandroiduser.graphic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import it.moko.ompandroiduser.R;

public class TransparentCircleView extends LinearLayout {

    private String contenutoString = "";
    private String fontName = "";
    private float mTextHeight;
    private float mTextWidth;
    private float transpBordoInterno;
    private float spazioInterno;
    /**
     * The default 0 is fully transparent, so the inner ring stays invisible unless pennelloColore
     * is set.
     */
    private int pennelloColore = 0;
    private int pennelloEsternoColore =Color.BLUE;
    private int pennelloSfondo = Color.WHITE;

    private AttributeSet myAttrs;
    private int myDefStyleAttr;
    private TextPaint mTextPaint;
    private Paint paint;
    private Bitmap windowFrame;
    public TransparentCircleView(Context context) {
        super(context);

        init(null, 0);
    }

    public TransparentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TransparentCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Attributes missing from the XML keep the field defaults; the TypedArray is recycled once all
     * values are read.
     */
    private void init(AttributeSet attrs, int defStyle) {

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.TransparentCircleView, defStyle, 0);


        // Dimensions default to 0.
        transpBordoInterno= a.getDimension(R.styleable.TransparentCircleView_bordoInterno, 0.0f);
        spazioInterno= a.getDimension(R.styleable.TransparentCircleView_spazioInterno, 0.0f);
        pennelloSfondo = a.getColor(
                R.styleable.TransparentCircleView_pennelloSfondo,
                pennelloSfondo);
        pennelloColore=a.getColor(R.styleable.TransparentCircleView_pennelloColore,pennelloColore);
        pennelloEsternoColore=a.getColor(R.styleable.TransparentCircleView_pennelloEsternoColore,pennelloEsternoColore);
        a.recycle();



    }



    private void invalidateTextPaintAndMeasurements() {
        invalidate();
    }


    /**
     * Public hook that requests a redraw, which rebuilds the frame at the current size and
     * colours.
     */
    public void ridisegna(){
        invalidateTextPaintAndMeasurements();
    }
    /**
     * Children are drawn first, so the frame bitmap lands on top of them. When no frame exists
     * yet, draw() runs onDraw, which builds windowFrame before it is used below.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if(windowFrame==null){
            draw(canvas);
        }

        canvas.drawBitmap(windowFrame,0,0,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A new bitmap the full size of the view is made on each draw, so the frame matches the
        // current size.
        windowFrame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas windowFrameCanvas = new Canvas(windowFrame);
        RectF windowFrameRect = new RectF(0f, 0f, getWidth(), getHeight());
        paint =new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(pennelloSfondo);
        windowFrameCanvas.drawRect(windowFrameRect,paint);

        paint.setColor(pennelloEsternoColore);
        // Prepare the circle in which we will pierce our circular hole
        float windowCircleCenterX = getWidth()/2;
        float windowCircleCenterY = getHeight()/2;
        // The radius uses integer division before the float subtraction. For a 200 by 100 view the
        // outer circle has radius 50; with bordoInterno 4 the inner circle has radius 46, and with
        // spazioInterno 6 the hole has radius 40.
        windowFrameCanvas.drawCircle(windowCircleCenterX,windowCircleCenterY,Math.min(getWidth(),getHeight())/2,paint);

        paint.setColor(pennelloColore);
        windowFrameCanvas.drawCircle(windowCircleCenterX,windowCircleCenterY,Math.min(getWidth(),getHeight())/2-transpBordoInterno,paint);

        // SRC_OUT scales the source by one minus the alpha of the pixels beneath it, so over an
        // opaque frame this circle leaves fully transparent pixels, which makes the hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        windowFrameCanvas.drawCircle(windowCircleCenterX,windowCircleCenterY,(Math.min(getWidth(),getHeight())/2)-spazioInterno-transpBordoInterno,paint);

    }

}
