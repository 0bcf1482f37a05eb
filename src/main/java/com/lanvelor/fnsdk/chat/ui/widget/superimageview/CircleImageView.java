/*
 * Draws a bitmap clipped to a circle, a rectangle, a rounded rectangle or an inset rectangle with
 * a shade image on top, chosen by imageShape, optionally over a fill colour and under a border
 * stroke. Every image setter turns its input into one Bitmap. setup then builds a BitmapShader
 * from that bitmap and a matrix that scales and centres it into imageBounds, and onDraw paints
 * shapes with the shader-backed imagePaint. Radii and imageBounds are recomputed only in setup, so
 * changes to size, border, shape or image must pass through it before the next draw.
 */
package com.lanvelor.fnsdk.chat.ui.widget.superimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanvelor.fnsdk.chat.lib.ui.R;

public class CircleImageView extends ImageView
{
	/**
	 * Used only to reach the content resolver when loading uris in setImageURI(Uri[]).
	 */
	private Context		viewContext;
	private static final ScaleType		DEFAULT_SCALE_TYPE	= ScaleType.CENTER_CROP;
	private static final Bitmap.Config	BITMAP_CONFIG		= Bitmap.Config.ARGB_8888;

	/**
	 * Area the bitmap shader is mapped into: the view bounds, inset by borderWidth unless
	 * borderOverlay is set, and for shape 6 also inset by defaultPadding.
	 */
	private final RectF					imageBounds			= new RectF();
	private final RectF					viewBounds			= new RectF();
	private final Paint					imagePaint			= new Paint();
	private final Paint					borderPaint			= new Paint();
	private final Paint					fillPaint			= new Paint();
	/**
	 * Used only for shape 6, where setup gives it a shader over the shade drawable, drawn on top
	 * of the image.
	 */
	private final Paint					shadePaint			= new Paint();


	private ColorFilter					colorFilter;
	private int							borderColor			= Color.BLACK;
	private int							borderWidth			= 0;
	private int							paddingWidth		= 0;
	/**
	 * Zero, which is fully transparent black, also means "no fill": onDraw skips the fill pass
	 * when it is 0.
	 */
	private int							fillColor			= 0;
	/**
	 * 3dp in pixels, read through getContext(), which the ImageView constructor has already set by
	 * the time field initialisers run; shape 6 insets both the drawn rectangle and the shader
	 * bounds by it.
	 */
	private int                         defaultPadding      = dpToPx(getContext(),3);
	// 3 圆形，4 矩形，5 圆角矩形，6 带阴影的图标
	private int             imageShape=5;
	private Bitmap						bitmap;
	private BitmapShader				bitmapShader;
	/**
	 * Half the shorter side of imageBounds; shape 3 draws the image circle at this radius minus
	 * paddingWidth.
	 */
	private float						imageRadius;
	/**
	 * Radius of the border stroke's centre line, chosen so that half the stroke still fits inside
	 * the view's shorter side.
	 */
	private float						borderRadius;
	/**
	 * False while the ImageView constructor runs, because init has not been reached yet; setup
	 * calls made then only set pendingSetup, which keeps its value because it has no initialiser.
	 */
	private boolean						ready;
	private boolean						pendingSetup;
	private boolean						borderOverlay;
	/**
	 * Corner radius in pixels for shape 5, used as both the x and y radius.
	 */
	private int							rectCorner			= 10;

	public CircleImageView(Context context) {
		super(context);
		this.viewContext=context;
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.viewContext=context;
		init();
	}

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, so the result rounds to the
	 * nearest pixel; e.g. density 1.5 turns 3dp into 4.5 + 0.5 = 5.
	 */
	private int dpToPx(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (scale * dp + 0.5f);
	}

	/**
	 * Always reports CENTER_CROP, which matches what setShaderMatrix does, whatever the superclass
	 * holds.
	 */
	@Override
	public ScaleType getScaleType()
	{
		return DEFAULT_SCALE_TYPE;
	}

	/**
	 * Paints up to three layers in order (fill, image, border), so the border stroke lands on top
	 * of the image; a null bitmap draws nothing. Shape 6 draws the image and then the shade over
	 * the same rectangle, and any shape value other than 3 to 6 draws nothing.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (this.bitmap == null)
		{
			return;
		}
		int width=getWidth();
		int height=getHeight();
		switch (imageShape){
			case 3:
				if (fillColor != 0)
				{
					canvas.drawCircle(width / 2f, height / 2f, imageRadius, fillPaint);
				}
				// The image circle shrinks by paddingWidth so a ring of fill shows around it; e.g.
				// imageRadius 36 with paddingWidth 4 gives a radius-32 image inside a radius-36
				// fill disc.
				canvas.drawCircle(width / 2f, height / 2f, imageRadius-paddingWidth, imagePaint);
				if (borderWidth != 0)
				{
					canvas.drawCircle(width / 2f, height / 2f, borderRadius, borderPaint);
				}
				break;
			case 4:
				if (fillColor != 0)
				{
					canvas.drawRect(0,0,width,height, fillPaint);
				}
				// Rectangle shapes use the full view edges rather than imageBounds; only
				// paddingWidth insets the image here.
				canvas.drawRect(paddingWidth,paddingWidth,width-paddingWidth,height-paddingWidth,imagePaint);
				if (borderWidth != 0)
				{
					canvas.drawRect(0,0,width,height, borderPaint);
				}
				break;
			case 5:
				RectF outerRect = new RectF(0, 0, width, height);
				if (fillColor != 0)
				{
					canvas.drawRoundRect(outerRect, rectCorner, rectCorner, fillPaint);
				}
				RectF imageRect = new RectF(paddingWidth, paddingWidth, width - paddingWidth, height - paddingWidth);
				canvas.drawRoundRect(imageRect, rectCorner, rectCorner, imagePaint);
				if (borderWidth != 0)
				{
					canvas.drawRoundRect(outerRect, rectCorner, rectCorner, borderPaint);
				}
				break;
			case 6:
				// Both layers share this rectangle, inset by defaultPadding from each view edge;
				// zero corner radii make drawRoundRect draw a plain rectangle.
				RectF rectF=new RectF(defaultPadding,defaultPadding,width-defaultPadding,height-defaultPadding);
				canvas.drawRoundRect(rectF,0,0,imagePaint);
				canvas.drawRoundRect(rectF,0,0,shadePaint);
				break;
			default:
				break;

		}




	}

	/**
	 * setup returns early while the view has no size, so this is where radii and the shader matrix
	 * are first computed for a laid-out view, and recomputed on each resize.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		setup();
	}

	/**
	 * Never calls super, so passing false leaves the superclass setting untouched, while true
	 * throws.
	 */
	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds)
	{
		if (adjustViewBounds)
		{
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	/**
	 * Only the paint colour changes, so a redraw is enough; nothing that setup computes depends on
	 * colour.
	 */
	public void setBorderColor(int borderColor)
	{
		if (borderColor == this.borderColor)
		{
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public void setBorderColorResource(int borderColorRes)
	{
		setBorderColor(getContext().getResources().getColor(borderColorRes));
	}

	/**
	 * When true the image fills the whole view and the border is drawn over its edge; when false
	 * the image is inset by borderWidth.
	 */
	public void setBorderOverlay(boolean borderOverlay)
	{
		if (borderOverlay == this.borderOverlay)
		{
			return;
		}

		this.borderOverlay = borderOverlay;
		setup();
	}

	/**
	 * The width feeds borderRadius and the imageBounds inset, so it needs a full setup rather than
	 * just invalidate.
	 */
	public void setBorderWidth(int borderWidth)
	{
		if (borderWidth == this.borderWidth)
		{
			return;
		}

		this.borderWidth = borderWidth;
		setup();
	}

	/**
	 * The filter goes on imagePaint only, so the fill, border and shade layers stay unfiltered.
	 */
	@Override
	public void setColorFilter(ColorFilter cf)
	{
		if (cf == colorFilter)
		{
			return;
		}

		this.colorFilter = cf;
		imagePaint.setColorFilter(colorFilter);
		invalidate();
	}

	public void setFillColor(int fillColor)
	{
		if (fillColor == this.fillColor)
		{
			return;
		}
		this.fillColor = fillColor;
		fillPaint.setColor(fillColor);
		invalidate();
	}

	public void setFillColorResource(int fillColorRes)
	{
		setFillColor(getContext().getResources().getColor(fillColorRes));
	}

	/**
	 * The shape is stored before the bitmap so that the single setup pass that follows already
	 * builds for it, including the shade shader for shape 6.
	 */
	public void setImageBitmap(int shape,Bitmap bitmap)
	{
		this.imageShape=shape;
		setImageBitmap(bitmap);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap)
	{
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		setup();
	}

	/**
	 * An empty array is ignored and the previous image kept; otherwise the one bitmap returned by
	 * BitmapMerger.merge becomes both the superclass image and the one drawn.
	 */
	public void setImageBitmap(Bitmap[] bitmaps)
	{
		if(bitmaps.length>0){
			this.bitmap=BitmapMerger.merge(bitmaps);
			super.setImageBitmap(bitmap);
			setup();
		}

	}

	/**
	 * The superclass keeps the drawable itself while this view draws a bitmap derived from it; if
	 * drawableToBitmap returns null, the view stays blank.
	 */
	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		this.bitmap = drawableToBitmap(drawable);
		setup();
	}

//放入多张图片
	public void setImageDrawable( Drawable[] drawables)
	{
		if(drawables.length>0){
			 Bitmap[]bitmaps=new Bitmap[drawables.length];
			for(int i=0;i<drawables.length;i++){
				bitmaps[i]=drawableToBitmap(drawables[i]);

			}
			setImageBitmap(bitmaps);

		}

	}

	/**
	 * Reads back the drawable the superclass resolved from resId, then converts it the same way
	 * setImageDrawable does.
	 */
	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		this.bitmap = drawableToBitmap(getDrawable());
		setup();
	}
	public void setImageResource( int[] drawableIds)
	{
		if(drawableIds.length>0){
			 Bitmap[]bitmaps=new Bitmap[drawableIds.length];
			for(int i=0;i<drawableIds.length;i++){
				bitmaps[i]=drawableToBitmap(getResources().getDrawable(drawableIds[i]));
			}
			setImageBitmap(bitmaps);

		}

	}

	public void setImageShape(int shape){
		this.imageShape=shape;
		setup();

	}



	/**
	 * A null uri clears the bitmap; setup then only invalidates, and onDraw draws nothing.
	 */
	@Override
	public void setImageURI(Uri uri)
	{
		super.setImageURI(uri);
		this.bitmap = uri != null ? drawableToBitmap(getDrawable()) : null;
		setup();
	}
//放入多张图片
	public void setImageURI( Uri[] uris)
	{
		if(uris.length>0){
			 Bitmap[]bitmaps=new Bitmap[uris.length];
			for(int i=0;i<uris.length;i++){
				// A uri that fails to load is printed and skipped, leaving its slot in the array
				// null.
				try{
					bitmaps[i] = MediaStore.Images.Media.getBitmap(viewContext.getContentResolver(), uris[i]);
					setImageBitmap(bitmaps);
				}catch(Exception e){
					e.printStackTrace();

				}

			}
		}



	}

	public void setPaddingWidth(int paddingWidth)
	{
		if (paddingWidth == this.paddingWidth)
		{
			return;
		}

		this.paddingWidth = paddingWidth;
		setup();
	}

	/**
	 * Any type other than CENTER_CROP throws; CENTER_CROP is accepted without calling super,
	 * because init has already set it.
	 */
	@Override
	public void setScaleType( ScaleType scaleType)
	{
		if (scaleType != DEFAULT_SCALE_TYPE)
		{
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}
	/**
	 * Unlike the other setters, this runs setup even when the value is unchanged.
	 */
	public void setRectCorner(int rectCorner){
		this.rectCorner=rectCorner;
		setup();
	}


	/**
	 * A BitmapDrawable hands back its own bitmap. A ColorDrawable is rendered into a 2x2 bitmap
	 * that the shader matrix scales across the whole shape, and anything else is rendered at its
	 * intrinsic size. A drawable with an intrinsic width or height of -1 or 0 makes createBitmap
	 * throw, and that failure, like any other here, yields null.
	 */
	private Bitmap drawableToBitmap( Drawable drawable)
	{
		if (drawable == null)
		{
			return null;
		}
		else if (drawable instanceof BitmapDrawable)
		{
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try
		{
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable)
			{
				bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
			}
			else
			{
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sets CENTER_CROP through super, because the override here only validates. It then opens the
	 * view for setup and replays one deferred call if the constructor chain queued one.
	 */
	private void init()
	{
		super.setScaleType(DEFAULT_SCALE_TYPE);
		ready = true;

		if (pendingSetup)
		{
			setup();
			pendingSetup = false;
		}
	}

	/**
	 * Scales the bitmap uniformly so that it covers bounds completely and centres it, cropping the
	 * overflowing axis. E.g. a 200x100 bitmap in 100x100 bounds: 200*100 > 100*100, so scale =
	 * 100/100 = 1 and the x offset is (100-200)/2 = -50, which shows the middle half.
	 */
	private void setShaderMatrix(RectF bounds, Bitmap bitmap,BitmapShader shader) {
		final Matrix matrix = new Matrix();
		matrix.set(null);
		float scale = 0;
		float leftOver = 0;
		float leftOverW = 0;
		float leftOverH = 0;
		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();

		if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {// 图片宽高比大于区域宽高比时，按高度缩放并水平居中
			scale = bounds.height() / bitmapHeight;
			leftOver = (bounds.width() - bitmapWidth * scale) * 0.5f;
			leftOverW = leftOver;
		} else {// 反之，按宽度缩放并垂直居中
			scale = bounds.width() / bitmapWidth;
			leftOver = (bounds.height() - bitmapHeight * scale) * 0.5f;
			leftOverH = leftOver;
		}

		matrix.setScale(scale, scale);
		// Offsets are cut to whole pixels and then shifted by the bounds origin, so the image
		// starts at the inset corner rather than at the view's corner.
		matrix.postTranslate((int) (leftOverW + 0.5f) + bounds.left,
				(int) (leftOverH + 0.5f) + bounds.top);

		shader.setLocalMatrix(matrix);
	}

	/**
	 * Rebuilds the shader, paints and geometry from the current fields. It stops early before init
	 * has run (the call is queued), while the view has zero size (onSizeChanged calls it again),
	 * and when there is no bitmap (a redraw that paints nothing).
	 */
	private void setup()
	{
		if (!ready)
		{
			pendingSetup = true;
			return;
		}
		if(getWidth()==0&&getHeight()==0){
			return;
		}
		if (bitmap == null)
		{
			invalidate();
			return;
		}

		bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		imagePaint.setAntiAlias(true);
		imagePaint.setShader(bitmapShader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(fillColor);

		viewBounds.set(0, 0, getWidth(), getHeight());
		// E.g. a 100x80 view with a 4px border gives min((80-4)/2, (100-4)/2) = 38, so the
		// stroke's outer edge reaches 40, half of the 80 side.
		borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f, (viewBounds.width() - borderWidth) / 2.0f);

		imageBounds.set(viewBounds);

		if (!borderOverlay)
		{
			// Continuing that example, the image area becomes 92x72 and imageRadius becomes 36.
			imageBounds.inset(borderWidth, borderWidth);
		}

		imageRadius = Math.min(imageBounds.height() / 2.0f, imageBounds.width() / 2.0f);

		// Shape 6 also sets the view background, and fits a shade shader to the same inset bounds
		// as the image so both layers line up in onDraw.
		if(imageShape==6){
			setBackgroundResource(R.drawable.fnchat_cc_icon_stroke_bg);
			Bitmap  borderShadeBitmap=drawableToBitmap(getResources().getDrawable(R.drawable.fnchat_cc_icon_light_shade));
			BitmapShader shadeShader = new BitmapShader(borderShadeBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shadePaint.setAntiAlias(true);
			shadePaint.setShader(shadeShader);
			imageBounds.inset(defaultPadding, defaultPadding);
			setShaderMatrix(imageBounds, borderShadeBitmap,shadeShader);
		}
		// Runs after the shape 6 inset, so the image shader maps into the reduced bounds as well.
		setShaderMatrix(imageBounds, bitmap, bitmapShader);
		invalidate();
	}

}
