/*
 * Compound button that inflates an ImageView and a TextView and draws them with a normal or a
 * hover look: background, border color, icon, text, text color and size. Look values come from XML
 * in readStyleParameters or from the public fields, and they appear only when updateControls runs.
 * updateControls fills missing hover values from normal ones, then applies the hover look if
 * active and the normal look otherwise. Unless read-only, onTouch switches to hover on press and
 * back on release or exit, and it fires the click listener only for a release that stayed inside.
 * Borders are painted onto a bitmap sized by dimensions captured after layout.
 */
package br.com.lordavan.commons.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lordavan.commons.R;
import br.com.lordavan.commons.helper.ImageHelper;
import br.com.lordavan.commons.helper.ResourceHelper;

import java.util.Locale;

public class GridButton extends LinearLayout implements View.OnTouchListener
{
	private ImageView imageView = null;
	private TextView  textView  = null;

    /**
     * Holds the button bounds in parent coordinates, set on ACTION_DOWN. Null means the current
     * touch was cancelled or left the bounds, so releasing it fires no click.
     */
    private Rect touchBounds;

    private OnGridButtonClickListener onGridButtonClickListener;

    public int id_2;

    /**
     * Captured by the posted runnable and used as the bitmap size when a border is drawn. Stays 0
     * in the single-argument constructor path unless set directly.
     */
    public int layoutWidth  = 0;
    public int layoutHeight = 0;

    public int padding = 0;

    /**
     * Widths are in pixels. A positive borderWidth draws all four sides and takes precedence over
     * the per-side widths.
     */
    public int borderWidth       = 0;
    public int borderWidthLeft   = 0;
    public int borderWidthRight  = 0;
    public int borderWidthTop    = 0;
    public int borderWidthBottom = 0;
    public int borderColor       = 0;
    public int hoverBorderColor  = 0;

    /**
     * The public look fields are read only by updateControls and the state methods, so changing
     * one shows nothing until updateControls is called.
     */
    public int     orientation     = HORIZONTAL;
    public Drawable icon           = null;
    public Drawable hoverIcon      = null;
    public Drawable background     = null;
    public Drawable hoverBackground = null;

    public String  text             = null;
    public String  hoverText        = null;
    public int     textColor        = 0;
    public int     hoverTextColor   = 0;
    public int     textSize         = 0;
    public boolean textAllCaps      = false;
    public int     textStyle        = Typeface.NORMAL;
    public int     hoverTextSize    = 0;
    public int     textImageDistance = 0;

    public boolean readOnly     = false;
    public boolean active       = false;
    public boolean focusTouchMode = true;
    public boolean monitorHover = true;

	public GridButton(Context context)
	{
		super(context);
		init();
		// With no attributes there is nothing to wait for, so the look is applied at once, while
		// layoutWidth and layoutHeight are still 0.
		updateControls();
	}

	public GridButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
		// updateControls is not called here; readStyleParameters posts it to run later.
		readStyleParameters(context, attrs);
	}

	@SuppressLint("NewApi")
	public GridButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
		readStyleParameters(context, attrs);
	}

	private void init()
	{
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the inflated children go directly under this LinearLayout,
        // where the two ids are then looked up.
        inflater.inflate(R.layout.grid_button, this, true);
        
        imageView = (ImageView) findViewById(R.id.grid_button_image);
        textView  = (TextView)  findViewById(R.id.grid_button_text);
	}
	
    public final void setOnGridButtonClickListener(OnGridButtonClickListener listener)
    {
        this.onGridButtonClickListener = listener;
    }

	public void updateControls()
	{
		// Must run before the state methods so that hover values left null or 0 fall back to the
		// normal ones.
		fixNullAttributes();

		setGeralProperties();

		// active pins the hover look, and onTouch never restores the normal look while it is set.
		if (active)
		{
			setHoverStateElementsProperties();
		}
		else
		{
			setNormalStateElementsProperties();
		}

		// A read-only button gets no touch listener, so it neither changes its look nor reports
		// clicks.
		if (!readOnly)
		{
		    super.setOnTouchListener(this);
		}
		else
		{
		    super.setOnTouchListener(null);
		}
	}
	
	private void setGeralProperties()
	{
		super.setPadding(this.padding, this.padding, this.padding, this.padding);

		super.setOrientation(this.orientation);
		super.setGravity(Gravity.CENTER);
	}

    private void setImageViewProperties(Drawable icon)
	{
		// A null icon leaves the ImageView as it was, so the previously set image stays on screen.
		if (icon != null) {
			LinearLayout.LayoutParams paramsImageView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			imageView.setImageDrawable(icon);
			imageView.setLayoutParams(paramsImageView);
		}
	}
	
    private void setTextViewProperties(String text, int color, float size)
    {
        if (text != null) {
            LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // textImageDistance becomes a left margin in horizontal orientation and a top margin
            // in vertical orientation.
            if (this.orientation == LinearLayout.HORIZONTAL) {
                paramsTextView.setMargins(this.textImageDistance, 0, 0, 0);
            } else {
                paramsTextView.setMargins(0, this.textImageDistance, 0, 0);
            }

            textView.setLayoutParams(paramsTextView);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);

            Locale locale = getResources().getConfiguration().locale;
            // Upper-casing uses the locale of the current resource configuration, not the JVM
            // default locale.
            textView.setText(this.textAllCaps ? text.toUpperCase(locale) : text);

            textView.setTypeface(Typeface.defaultFromStyle(textStyle));
            textView.setTextColor(color);
            // The sizes already come in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX
            // keeps them from being scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

            // Making the text focusable lets the requestFocus calls in onTouch take effect.
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

	private void setNormalStateElementsProperties()
	{
        setLayoutBackgroundAndBorder(this.background, this.borderColor);
        setImageViewProperties(this.icon);
        setTextViewProperties(this.text, this.textColor, this.textSize);
	}
	
    private void setHoverStateElementsProperties()
	{
        setLayoutBackgroundAndBorder(this.hoverBackground, this.hoverBorderColor);
        setImageViewProperties(this.hoverIcon);
        setTextViewProperties(this.hoverText, this.hoverTextColor, this.hoverTextSize);
	}

	public boolean onTouch(View v, MotionEvent event)
	{
        // Returning true for ACTION_DOWN is what keeps Android sending the MOVE, UP and CANCEL
        // events of the same gesture to this listener.
        boolean actionHandled = true;

        // getAction keeps the pointer-index bits of multi-touch events, so secondary-pointer
        // actions match no case and fall to the default branch.
        int eventAction = event.getAction();
        switch (eventAction)
		{
		case MotionEvent.ACTION_DOWN:
		{
            // The bounds are stored in the parent's coordinate space, the same space the
            // containment check in ACTION_MOVE builds from the event position.
            touchBounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            if (monitorHover)
            {
    			textView.requestFocus();
    			if (focusTouchMode)
    			{
    		   	    textView.requestFocusFromTouch();
    			}
                setHoverStateElementsProperties();
            }

			break;
		}
		case MotionEvent.ACTION_UP:
		{
            if (monitorHover) {
                textView.requestFocus();
                if (focusTouchMode) {
                    textView.requestFocusFromTouch();
                }
                if (!active) {
                    setNormalStateElementsProperties();
                }
            }
            
            // touchBounds is null here after the finger left the bounds or the gesture was
            // cancelled, which is what separates a click from a drag away.
            if (touchBounds != null) {
                if (onGridButtonClickListener != null) {
                    onGridButtonClickListener.onClick(this);
                }
            }
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
            if (touchBounds == null) {
                break;
            }

            // toque saiu dos limites do botao: cancela o clique
			if (!touchBounds.contains(v.getLeft() + (int)event.getX(), v.getTop() + (int)event.getY()))
			{
				if (monitorHover && !active)
				{
					setNormalStateElementsProperties();
				}
		        touchBounds = null;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		{
			if (monitorHover && !active)
			{
				setNormalStateElementsProperties();
			}
		    touchBounds = null;
			break;
		}
		default:
		{
			// Any other action is reported as unhandled.
			actionHandled = false;
			break;
		}
		}

		return actionHandled;
	}

	private void readStyleParameters(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            TypedArray attribute = context.obtainStyledAttributes(attrs, R.styleable.GridButton);

            try {
                padding = attribute.getDimensionPixelSize(R.styleable.GridButton_android_padding, 0);

                borderWidth       = attribute.getDimensionPixelSize(R.styleable.GridButton_border_width, 0);
                borderWidthLeft   = attribute.getDimensionPixelSize(R.styleable.GridButton_border_width_left, 0);
                borderWidthRight  = attribute.getDimensionPixelSize(R.styleable.GridButton_border_width_right, 0);
                borderWidthTop    = attribute.getDimensionPixelSize(R.styleable.GridButton_border_width_top, 0);
                borderWidthBottom = attribute.getDimensionPixelSize(R.styleable.GridButton_border_width_bottom, 0);
                borderColor = attribute.getColor(R.styleable.GridButton_border_color, getResources().getColor(R.color.transparente));
                // hoverBorderColor falls back to the normal border color as soon as it is read;
                // the other hover values are filled later by fixNullAttributes.
                hoverBorderColor = attribute.getColor(R.styleable.GridButton_hover_border_color, borderColor);

                icon      = attribute.getDrawable(R.styleable.GridButton_icon);
                hoverIcon = attribute.getDrawable(R.styleable.GridButton_hover_icon);
                background      = attribute.getDrawable(R.styleable.GridButton_background);
                hoverBackground = attribute.getDrawable(R.styleable.GridButton_hover_background);

                text               = attribute.getString(R.styleable.GridButton_android_text);
                hoverText          = attribute.getString(R.styleable.GridButton_hover_text);
                textColor          = attribute.getColor(R.styleable.GridButton_android_textColor, getResources().getColor(R.color.transparente));
                // fixNullAttributes copies textColor into hoverTextColor only when this value is
                // exactly 0.
                hoverTextColor     = attribute.getColor(R.styleable.GridButton_hover_textColor, getResources().getColor(R.color.transparente));
                textSize           = attribute.getDimensionPixelSize(R.styleable.GridButton_android_textSize, 0);
                hoverTextSize      = attribute.getDimensionPixelSize(R.styleable.GridButton_hover_textSize, 0);
                textAllCaps        = attribute.getBoolean(R.styleable.GridButton_android_textAllCaps, false);
                textStyle          = attribute.getInt(R.styleable.GridButton_android_textStyle, Typeface.NORMAL);
                textImageDistance  = attribute.getDimensionPixelSize(R.styleable.GridButton_textImageDistance, 0);

                // The XML default here is VERTICAL, while the field default used without
                // attributes is HORIZONTAL.
                orientation        = attribute.getInt(R.styleable.GridButton_android_orientation, VERTICAL);

                readOnly = attribute.getBoolean(R.styleable.GridButton_read_only, false);
                active   = attribute.getBoolean(R.styleable.GridButton_active, false);

                fixNullAttributes();
            } finally {
                attribute.recycle();
            }
        }

        // dimensoes so estao disponiveis apos o layout
        post(new Runnable() {
            // Runs later from the view's message queue on the UI thread. That is when width and
            // height are read for the border bitmap and when the look set in XML first appears.
            public void run() {
                layoutWidth = getWidth();
                layoutHeight = getHeight();

                updateControls();
            }
        });
    }

	/**
	 * The fallbacks are copied only once. After text has been copied into a null hoverText, a
	 * later setText leaves hoverText holding the old text, so pressing the button shows the
	 * earlier string.
	 */
	private void fixNullAttributes() {
        if (hoverIcon == null) {
            hoverIcon = icon;
        }

        if (hoverText == null) {
            hoverText = text;
        }

        if (hoverTextColor == 0) {
            hoverTextColor = textColor;
        }
        
        if (hoverTextSize == 0) {
            hoverTextSize = textSize;
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
	private void setLayoutBackgroundAndBorder(Drawable background, int borderColor) {
        // A null background leaves the view's current background in place, and no border is drawn.
        if (background != null) {
            Drawable normalBackground = null;

            if (borderWidth > 0 || borderWidthTop > 0 || borderWidthBottom > 0 || borderWidthLeft > 0 || borderWidthRight > 0) {
                Paint mBorderPaint;
                Bitmap borderBitmap = ImageHelper.drawableToBitmap(background, layoutWidth, layoutHeight);
                // Canvas needs a mutable bitmap, so the converted background is copied as a
                // mutable ARGB_8888 bitmap before anything is drawn on it.
                Bitmap bitmap = borderBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);

                // The stroke is centered on the edge, so only half of it falls inside the bitmap:
                // a borderWidth of 4 shows 2 pixels on each side, and the per-side lines below
                // behave the same way.
                if (borderWidth > 0) {
                    mBorderPaint = getBorderPaint(borderColor, borderWidth);
                    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), mBorderPaint);
                } else {
                    if (borderWidthTop > 0 || borderWidthBottom > 0 || borderWidthLeft > 0 || borderWidthRight > 0) {
                        if (borderWidthTop > 0) {
                            mBorderPaint = getBorderPaint(borderColor, borderWidthTop);
                            canvas.drawLine(0, 0, bitmap.getWidth(), 0, mBorderPaint);
                        }

                        if (borderWidthBottom > 0) {
                            mBorderPaint = getBorderPaint(borderColor, borderWidthBottom);
                            canvas.drawLine(0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight(), mBorderPaint);
                        }

                        if (borderWidthLeft > 0) {
                            mBorderPaint = getBorderPaint(borderColor, borderWidthLeft);
                            canvas.drawLine(0, 0, 0, bitmap.getHeight(), mBorderPaint);
                        }

                        if (borderWidthRight > 0) {
                            mBorderPaint = getBorderPaint(borderColor, borderWidthRight);
                            canvas.drawLine(bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), mBorderPaint);
                        }
                    }
                }

                // A new bordered bitmap is built on every state change, because each touch
                // transition calls this method again.
                normalBackground = new BitmapDrawable(getResources(), bitmap);
            } else {
                normalBackground = background;
            }

            ResourceHelper.setBackgroundDrawable(this, normalBackground);
        }
    }

    private Paint getBorderPaint(int borderColor, int borderWidth) {
        Paint mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // With anti-aliasing off, the border edges are drawn as solid pixels.
        mBorderPaint.setAntiAlias(false);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStrokeWidth(borderWidth);
        return mBorderPaint;
    }

    /**
     * Each text setter calls updateControls again, so the new text shows with whichever look
     * active selects.
     */
    public void setText(int strResId) {
        this.text = ResourceHelper.getStr(super.getContext(), strResId);
        updateControls();
    }

    public void setText(final String text) {
        this.text = text;
        updateControls();
    }

    public void setHoverText(int strResId) {
        this.hoverText = ResourceHelper.getStr(super.getContext(), strResId);
        updateControls();
    }

    public void setHoverText(final String hoverText) {
        this.hoverText = hoverText;
        updateControls();
    }

    public interface OnGridButtonClickListener {
        /**
         * Called from onTouch on ACTION_UP when the press stayed within the button.
         */
        public void onClick(GridButton button);
    }
}
