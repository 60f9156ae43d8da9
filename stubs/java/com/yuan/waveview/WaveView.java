/*
 * Stand-in for YuanClouds' WaveView, the wave-fill level view that fragment_home names as waveView
 * (its library is not served here): a bar filled to progress/max. The mode names how the real
 * view paints its wave; this one always paints a plain fill.
 */
package com.yuan.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
  private final Paint track = new Paint();
  private final Paint fill = new Paint();
  private int max = 100;
  private long progress;

  public WaveView(Context context) {
    this(context, null);
  }

  public WaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    track.setColor(Color.LTGRAY);
    fill.setColor(0xFF1E88E5);
  }

  public void setMode(String mode) {
    invalidate();
  }

  public void setMax(int max) {
    this.max = max;
    invalidate();
  }

  public long getProgress() {
    return progress;
  }

  public void setProgress(long progress) {
    this.progress = progress;
    invalidate();
  }

  public void resetWave() {
    setProgress(0);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float share = max > 0 ? Math.max(0f, Math.min(1f, progress / (float) max)) : 0f;
    canvas.drawRect(0, 0, getWidth(), getHeight(), track);
    canvas.drawRect(0, 0, getWidth() * share, getHeight(), fill);
  }
}
