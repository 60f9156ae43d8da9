/*
 * Stand-in for FancyShowCaseView (not served here): dims the screen, outlines the focused view and
 * shows the title above it (below when there is no room); a tap dismisses it. A hint with a
 * showOnce key is shown only the first time (the keys are kept in SharedPreferences).
 */
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FancyShowCaseView extends FrameLayout {
  private final Activity activity;
  private final View focus;
  private final FocusShape shape;
  private final String showOnceKey;
  private final TextView title;
  private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF focusRect = new RectF();
  Runnable onDismiss;

  private FancyShowCaseView(Builder builder) {
    super(builder.activity);
    activity = builder.activity;
    focus = builder.focus;
    shape = builder.shape;
    showOnceKey = builder.showOnceKey;
    title = new TextView(activity);
    title.setText(builder.title);
    if (builder.titleStyle != 0) {
      TextViewCompat.setTextAppearance(title, builder.titleStyle);
    }
    title.setGravity(builder.titleGravity);
    addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    outline.setStyle(Paint.Style.STROKE);
    outline.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    outline.setColor(Color.WHITE);
    setWillNotDraw(false);
    setClickable(true);
    setOnClickListener(v -> hide());
  }

  public void show() {
    SharedPreferences shown = activity.getSharedPreferences("FancyShowCaseView", Activity.MODE_PRIVATE);
    if (showOnceKey != null && shown.getBoolean(showOnceKey, false)) {
      dismissed();
      return;
    }
    if (showOnceKey != null) {
      shown.edit().putBoolean(showOnceKey, true).apply();
    }
    ViewGroup root = activity.findViewById(android.R.id.content);
    root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void hide() {
    if (getParent() != null) {
      ((ViewGroup) getParent()).removeView(this);
    }
    dismissed();
  }

  private void dismissed() {
    Runnable next = onDismiss;
    onDismiss = null;
    if (next != null) {
      next.run();
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int[] at = new int[2];
    int[] own = new int[2];
    // The stub needs focusOn to have been called, since a null focus fails here; the library can
    // show a title with no focused view.
    focus.getLocationInWindow(at);
    getLocationInWindow(own);
    float x = at[0] - own[0];
    float y = at[1] - own[1];
    focusRect.set(x, y, x + focus.getWidth(), y + focus.getHeight());
    if (shape == FocusShape.CIRCLE) {
      // The circle's square, around the view's centre.
      float half = Math.max(focusRect.width(), focusRect.height()) / 2;
      focusRect.set(focusRect.centerX() - half, focusRect.centerY() - half, focusRect.centerX() + half,
          focusRect.centerY() + half);
    }
    float titleY = focusRect.top - title.getHeight();
    title.setTranslationY(titleY >= 0 ? titleY : focusRect.bottom);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The dimming covers the focused view too: the library cuts the focus shape out of its dim
    // layer so the view shows through, while this stub only draws an outline over it.
    canvas.drawColor(0xB0000000);
    if (shape == FocusShape.ROUNDED_RECTANGLE) {
      float radius = 16 * getResources().getDisplayMetrics().density;
      canvas.drawRoundRect(focusRect, radius, radius, outline);
    } else {
      canvas.drawCircle(focusRect.centerX(), focusRect.centerY(), focusRect.width() / 2, outline);
    }
  }

  public static class Builder {
    private final Activity activity;
    private View focus;
    private String title;
    private int titleStyle;
    private int titleGravity;
    private FocusShape shape = FocusShape.CIRCLE;
    private String showOnceKey;

    public Builder(Activity activity) {
      this.activity = activity;
    }

    public Builder focusOn(View view) {
      focus = view;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder titleStyle(int style, int gravity) {
      titleStyle = style;
      titleGravity = gravity;
      return this;
    }

    /** The stand-in has no focus animation to turn off. */
    public Builder disableFocusAnimation() {
      return this;
    }

    public Builder focusShape(FocusShape shape) {
      this.shape = shape;
      return this;
    }

    public Builder showOnce(String key) {
      showOnceKey = key;
      return this;
    }

    public FancyShowCaseView build() {
      return new FancyShowCaseView(this);
    }
  }
}
