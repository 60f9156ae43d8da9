/*
 * Small replacement for FUZZ RatingBar (com.fuzzproductions.ratingbar, not served here): a row of
 * stars drawn on a canvas. setMax sets the number of stars; rating is the number filled. A touch
 * reports the touched star's index counted from 0, one below the star's number, with fromUser
 * true (callers add one); setRating reports the new rating with fromUser false.
 * XML attributes (res/values/attrs_ratingbar.xml): numStars, starSize, starMargin.
 */
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.bradetro.noizemeter.R;

public class RatingBar extends View {
  public interface OnRatingBarChangeListener {
    void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
  }

  private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path star = new Path();
  private int max;
  private float rating;
  private final float starSize;
  private final float starMargin;
  private OnRatingBarChangeListener listener;

  public RatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = context.getResources().getDisplayMetrics().density;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
    max = a.getInt(R.styleable.RatingBar_numStars, 5);
    starSize = a.getDimension(R.styleable.RatingBar_starSize, 30 * density);
    starMargin = a.getDimension(R.styleable.RatingBar_starMargin, 4 * density);
    a.recycle();
    // The stub fills a drawn star path with these fixed colours, where the library paints its
    // filled and empty drawables, which its XML attributes can set.
    filled.setColor(Color.rgb(0xFF, 0xB3, 0x00));
    empty.setColor(Color.LTGRAY);
  }

  public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
    this.listener = listener;
  }

  public void setMax(int max) {
    this.max = max;
    requestLayout();
    invalidate();
  }

  public float getRating() {
    return rating;
  }

  public void setRating(float rating) {
    setRating(rating, false);
  }

  private void setRating(float rating, boolean fromUser) {
    this.rating = rating;
    invalidate();
    if (listener != null) {
      listener.onRatingChanged(this, rating, fromUser);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = (int) Math.ceil(max * starSize + Math.max(0, max - 1) * starMargin);
    setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize((int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      int index = (int) ((event.getX() - getPaddingLeft()) / (starSize + starMargin));
      setRating(Math.max(0, Math.min(max - 1, index)), true);
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float r = starSize / 2;
    for (int i = 0; i < max; i++) {
      float cx = getPaddingLeft() + i * (starSize + starMargin) + r;
      float cy = getPaddingTop() + r;
      star.reset();
      for (int p = 0; p < 10; p++) {
        double angle = Math.PI / 5 * p - Math.PI / 2;
        float radius = p % 2 == 0 ? r : r * 0.4f;
        float x = cx + (float) (radius * Math.cos(angle));
        float y = cy + (float) (radius * Math.sin(angle));
        if (p == 0) {
          star.moveTo(x, y);
        } else {
          star.lineTo(x, y);
        }
      }
      star.close();
      canvas.drawPath(star, i < rating ? filled : empty);
    }
  }
}
