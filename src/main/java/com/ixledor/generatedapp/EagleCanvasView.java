/*
 * Renders an interactive ship diagram in a 16:9 view. It draws a faint grid, a photo or blueprint
 * bitmap stretched to the view, a variant-specific overlay, pulsing numbered pins for each part
 * from EagleData, a bracketed crosshair with a callout for the selected part, and corner HUD text.
 * A looping ValueAnimator writes animPhase and invalidates each frame. Taps are hit-tested by
 * scaling each part's normX/normY by the current view size, the same mapping drawing uses. A hit
 * is stored as selectedPart and reported to the listener. The setters only change state and
 * invalidate, so all painting happens in onDraw.
 */
package com.ixledor.generatedapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.io.InputStream;
import java.util.List;

/**
 * Interactive Eagle transporter canvas.
 *
 * Displays the Eagle photo or blueprint, overlays numbered
 * circular part-hotspots at fractional coordinates, draws
 * selection crosshairs + callout labels, and responds to taps with
 * a sound cue + listener callbacks.
 *
 * All rendering is done with raw Canvas + Paint.
 */
public final class EagleCanvasView extends View {

  // ── Listener ─────────────────────────────────────────────────────────
  public interface OnPartSelectedListener {
    /**
     * Called from onTouchEvent after selectedPart is already updated, so getSelectedPart returns
     * this same part inside the callback.
     */
    void onPartSelected(EaglePart part);
  }

  // ── State ────────────────────────────────────────────────────────────
  private OnPartSelectedListener listener;
  /**
   * Gets the highlighted pin and the crosshair. init sets it to the first part, and
   * setSelectedPart may set it to null, which hides the crosshair and leaves every pin
   * unhighlighted.
   */
  private EaglePart selectedPart;
  /**
   * Either bitmap stays null when its asset fails to open or decode; onDraw then draws no image in
   * that mode but still draws the overlays, pins and HUD.
   */
  private Bitmap photoBitmap;
  private Bitmap blueprintBitmap;
  private boolean blueprintMode = false;
  private boolean showPins = true;
  private ValueAnimator pulseAnimator;
  /**
   * Pulse progress in [0, 1], written by the animator's update listener and read by drawHotspots
   * to grow and fade the glow rings.
   */
  private float animPhase = 0f;

  // ── Drawing objects (allocated once) ─────────────────────────────────
  private final RectF dstRect = new RectF();
  /**
   * Reused for every bitmap draw so onDraw allocates no rectangles for the image.
   */
  private final Rect srcRect = new Rect();

  /**
   * Filtering smooths the bitmap, which is scaled to the view's size whatever its own proportions.
   */
  private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint pinGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint pinTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint leaderLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint tagBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint tagTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint variantPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  // ── Constants ────────────────────────────────────────────────────────
  private static final int PIN_RADIUS_DP = 11;
  /**
   * Used as how far the selected pin's glow ring grows beyond the pin radius, not as a radius of
   * its own.
   */
  private static final int SELECTED_RADIUS_DP = 14;
  /**
   * Glow growth for unselected pins; at density 2 the ring expands from 22 px to 36 px over one
   * pulse.
   */
  private static final int GLOW_RADIUS_DP = 7;
  private static final int CROSSHAIR_ARM_DP = 24;
  /**
   * Length of each bracket stroke, measured inward from a corner that sits CROSSHAIR_ARM_DP from
   * the part's centre on both axes.
   */
  private static final int CROSSHAIR_TICK_DP = 8;

  // Current ship variant (for visual modification).
  private EagleData.ShipVariant currentVariant;

  // ── Constructor ──────────────────────────────────────────────────────
  public EagleCanvasView(Context context) {
    super(context);
    init();
  }

  private void init() {
    setBackgroundColor(Color.rgb(10, 15, 26));

    // Load photo bitmap from assets.
    try {
      // Any exception from open or decode is swallowed, and decodeStream returns null for
      // undecodable data, so photoBitmap can be null afterwards.
      InputStream is = getContext().getAssets().open("generated/eagle_transporter.png");
      photoBitmap = BitmapFactory.decodeStream(is);
      is.close();
    } catch (Exception e) {
      // Ignore.
    }

    // Load blueprint bitmap.
    try {
      InputStream is = getContext().getAssets().open("generated/eagle_blueprint.png");
      blueprintBitmap = BitmapFactory.decodeStream(is);
      is.close();
    } catch (Exception e) {
      // Ignore.
    }

    // Configure paints.
    pinPaint.setStyle(Paint.Style.FILL);
    pinGlowPaint.setStyle(Paint.Style.STROKE);
    // pinGlowPaint serves both the animated glow ring and the solid border ring in drawHotspots,
    // so its colour and alpha are reset for each use there.
    pinGlowPaint.setStrokeWidth(dp(2));
    pinTextPaint.setColor(Color.WHITE);
    pinTextPaint.setTextSize(sp(12));
    pinTextPaint.setTextAlign(Paint.Align.CENTER);
    pinTextPaint.setFakeBoldText(true);

    crosshairPaint.setColor(Color.rgb(0, 229, 255));
    crosshairPaint.setStyle(Paint.Style.STROKE);
    crosshairPaint.setStrokeWidth(dp(2.5f));

    leaderLinePaint.setColor(Color.rgb(0, 229, 255));
    leaderLinePaint.setStyle(Paint.Style.STROKE);
    leaderLinePaint.setStrokeWidth(dp(1.5f));
    // Dashes of 4 dp drawn and 3 dp skipped, converted to pixels once here.
    leaderLinePaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(3)}, 0));

    tagBgPaint.setColor(Color.argb(220, 15, 23, 42));
    tagBgPaint.setStyle(Paint.Style.FILL);

    tagTextPaint.setColor(Color.rgb(255, 215, 0));
    tagTextPaint.setTextSize(sp(12));
    tagTextPaint.setFakeBoldText(true);

    gridPaint.setColor(Color.argb(25, 0, 229, 255));
    gridPaint.setStrokeWidth(dp(1));

    variantPaint.setStyle(Paint.Style.FILL);

    // Defaults shown before any interaction: the first part is selected and the first variant
    // applied.
    selectedPart = EagleData.getParts().get(0);
    currentVariant = EagleData.getVariants().get(0);

    // Pulse animation for hotspots.
    pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
    // One pulse lasts 1600 ms; with infinite repeats in the default restart mode the phase jumps
    // from 1 back to 0, so rings grow, fade, then start small again.
    pulseAnimator.setDuration(1600);
    pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
    pulseAnimator.setInterpolator(new LinearInterpolator());
    pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator anim) {
        animPhase = (Float) anim.getAnimatedValue();
        // Invalidating on every animator frame keeps the view redrawing continuously while the
        // animator runs, even when no state changes.
        invalidate();
      }
    });
    pulseAnimator.start();
  }

  // ── Public API ───────────────────────────────────────────────────────

  public void setOnPartSelectedListener(OnPartSelectedListener l) {
    this.listener = l;
  }

  /**
   * Accepts any part object; highlighting compares ids, so a different object with a matching id
   * still lights its pin.
   */
  public void setSelectedPart(EaglePart part) {
    this.selectedPart = part;
    invalidate();
  }

  public EaglePart getSelectedPart() {
    return selectedPart;
  }

  public void setBlueprintMode(boolean enabled) {
    this.blueprintMode = enabled;
    invalidate();
  }

  public boolean isBlueprintMode() {
    return blueprintMode;
  }

  public void setShowPins(boolean show) {
    this.showPins = show;
    invalidate();
  }

  public boolean isShowPins() {
    return showPins;
  }

  /**
   * A null variant draws no overlay, and so does an id other than the three handled in
   * drawVariantOverlay.
   */
  public void setShipVariant(EagleData.ShipVariant variant) {
    this.currentVariant = variant;
    invalidate();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancelling stops the update callbacks, so the view is no longer invalidated after it leaves
    // the window.
    if (pulseAnimator != null) pulseAnimator.cancel();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Starts the pulse again after a detach cancelled it.
    if (pulseAnimator != null) pulseAnimator.start();
  }

  // ── Measure ──────────────────────────────────────────────────────────
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = MeasureSpec.getSize(widthMeasureSpec);
    // Height follows width alone and the height spec is not consulted; for a 1080 px wide view h =
    // (int) 607.5 = 607.
    int h = (int)(w * 0.5625f); // 16:9 aspect ratio
    setMeasuredDimension(w, h);
  }

  // ── Draw ─────────────────────────────────────────────────────────────
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    final int vw = getWidth(), vh = getHeight();
    // Before layout both sizes are zero, and nothing would be visible, so drawing is skipped.
    if (vw <= 0 || vh <= 0) return;

    // 1. Grid overlay.
    float gridStep = dp(28);
    // Lines start at 0 and stop before the edge; at density 2 the step is 56 px, giving 20
    // vertical lines at x = 0 to 1064 on a 1080 px view.
    for (float x = 0; x < vw; x += gridStep) {
      canvas.drawLine(x, 0, x, vh, gridPaint);
    }
    for (float y = 0; y < vh; y += gridStep) {
      canvas.drawLine(0, y, vw, y, gridPaint);
    }

    // 2. Ship image (photo or blueprint).
    Bitmap activeBmp = blueprintMode ? blueprintBitmap : photoBitmap;
    // The isRecycled check skips a bitmap recycled elsewhere, since drawing one throws.
    if (activeBmp != null && !activeBmp.isRecycled()) {
      srcRect.set(0, 0, activeBmp.getWidth(), activeBmp.getHeight());
      // The whole source maps to the whole view, so the image is stretched to fit rather than
      // cropped.
      dstRect.set(0, 0, vw, vh);
      canvas.drawBitmap(activeBmp, srcRect, dstRect, bitmapPaint);
    }

    // 3. Variant modification overlay.
    drawVariantOverlay(canvas, vw, vh);

    // 4. Part pins.
    if (showPins) {
      drawHotspots(canvas, vw, vh);
    }

    // 5. Selection crosshair + callout tag.
    if (selectedPart != null) {
      drawSelectionCrosshair(canvas, vw, vh, selectedPart);
    }

    // 6. Telemetry HUD overlay.
    drawTelemetryHUD(canvas, vw, vh);
  }

  /** Draws markings showing variant-modified areas. */
  private void drawVariantOverlay(Canvas canvas, int vw, int vh) {
    if (currentVariant == null) return;

    // Approximate ship center area, from fractions of the view size.
    float shipLeft = 0.40f * vw, shipRight = 0.60f * vw;
    // For a 1000 x 562 view the box spans x 400 to 600 and y about 241.7 to 354.1.
    float shipTop = 0.43f * vh, shipBottom = 0.63f * vh;

    // With the literal on the left, a null id falls through every branch instead of throwing.
    if ("rescue".equals(currentVariant.id)) {
      // Red cross emblem on hull.
      variantPaint.setColor(Color.argb(160, 230, 30, 30));
      float cx = (shipLeft + shipRight) / 2;
      float cy = (shipTop + shipBottom) / 2;
      float crossW = dp(14);
      // The vertical bar is 28 dp wide and spans the box height less 2 dp at each end; the next
      // line draws a horizontal bar of the same thickness across the box less 10 dp per side.
      canvas.drawRect(cx - crossW, shipTop + dp(2), cx + crossW, shipBottom - dp(2), variantPaint);
      canvas.drawRect(shipLeft + dp(10), cy - crossW, shipRight - dp(10), cy + crossW, variantPaint);
    } else if ("cargo".equals(currentVariant.id)) {
      // Cargo pod bulge area — amber tinted outline.
      variantPaint.setColor(Color.argb(140, 255, 180, 0));
      variantPaint.setStrokeWidth(dp(3));
      // The style switches to STROKE for this branch and back to FILL at its end, because
      // variantPaint is shared with the other branches.
      variantPaint.setStyle(Paint.Style.STROKE);
      canvas.drawRect(shipLeft + dp(4), shipTop + dp(4), shipRight - dp(4), shipBottom - dp(4), variantPaint);
      // hatch lines
      for (float hx = shipLeft + dp(10); hx < shipRight - dp(10); hx += dp(16)) {
        canvas.drawLine(hx, shipTop + dp(4), hx + dp(12), shipBottom - dp(4), variantPaint);
      }
      variantPaint.setStyle(Paint.Style.FILL);
    } else if ("combat".equals(currentVariant.id)) {
      // Turret indicator — green gun mount on dorsal area.
      float tx = vw * 0.5f, ty = vh * 0.28f;
      variantPaint.setColor(Color.rgb(0, 230, 118));
      canvas.drawCircle(tx, ty, dp(7), variantPaint);
      variantPaint.setStrokeWidth(dp(2));
      canvas.drawLine(tx - dp(14), ty, tx + dp(14), ty, variantPaint);
      canvas.drawLine(tx, ty - dp(6), tx + dp(20), ty - dp(10), variantPaint);
    }
  }

  /** Draws numbered circular pins at each part's normalized position. */
  private void drawHotspots(Canvas canvas, int vw, int vh) {
    List<EaglePart> parts = EagleData.getParts();
    float pinR = dp(PIN_RADIUS_DP);

    for (int i = 0; i < parts.size(); i++) {
      EaglePart part = parts.get(i);
      // Positions are recomputed from the current size on each frame, so pins and hit-testing stay
      // aligned after a resize.
      float cx = part.normX * vw;
      float cy = part.normY * vh;

      boolean isSelected = selectedPart != null && selectedPart.id.equals(part.id);
      int accentColor = isSelected ? Color.rgb(255, 176, 0) : Color.rgb(0, 229, 255);

      // Animated glow ring.
      float glowExtra = isSelected ? dp(SELECTED_RADIUS_DP) : dp(GLOW_RADIUS_DP);
      // At animPhase 0.5 and density 2 a selected pin's ring has radius 22 + 28 * 0.5 = 36 px and
      // alpha (int)(180 * 0.5) = 90; at phase 1 it is fully transparent.
      float animGlowR = pinR + (glowExtra * animPhase);
      int glowAlpha = (int)(180 * (1f - animPhase));
      pinGlowPaint.setColor(accentColor);
      // setAlpha must come after setColor, since setColor replaces the alpha with the colour's
      // own.
      pinGlowPaint.setAlpha(glowAlpha);
      canvas.drawCircle(cx, cy, animGlowR, pinGlowPaint);

      // Solid pin circle.
      pinPaint.setColor(Color.argb(220, 15, 23, 42));
      canvas.drawCircle(cx, cy, pinR, pinPaint);

      // Border ring.
      pinGlowPaint.setAlpha(255);
      pinGlowPaint.setColor(accentColor);
      canvas.drawCircle(cx, cy, pinR, pinGlowPaint);

      // Number text.
      Paint.FontMetrics fm = pinTextPaint.getFontMetrics();
      // ascent is negative, so subtracting the mean of ascent and descent moves the baseline down
      // and centres the digits vertically on cy.
      float textY = cy - (fm.ascent + fm.descent) / 2f;
      pinTextPaint.setColor(isSelected ? Color.rgb(255, 215, 0) : Color.WHITE);
      canvas.drawText(String.valueOf(part.number), cx, textY, pinTextPaint);
    }
  }

  /** Draws the crosshair at the selected part with a leader-line tag. */
  private void drawSelectionCrosshair(Canvas canvas, int vw, int vh, EaglePart part) {
    float cx = part.normX * vw;
    float cy = part.normY * vh;
    float arm = dp(CROSSHAIR_ARM_DP);
    float tick = dp(CROSSHAIR_TICK_DP);

    crosshairPaint.setColor(Color.rgb(255, 176, 0));

    // Four corner brackets.
    canvas.drawLine(cx - arm, cy - arm, cx - arm + tick, cy - arm, crosshairPaint); // TL-H
    canvas.drawLine(cx - arm, cy - arm, cx - arm, cy - arm + tick, crosshairPaint); // TL-V
    canvas.drawLine(cx + arm, cy - arm, cx + arm - tick, cy - arm, crosshairPaint); // TR-H
    canvas.drawLine(cx + arm, cy - arm, cx + arm, cy - arm + tick, crosshairPaint); // TR-V
    canvas.drawLine(cx - arm, cy + arm, cx - arm + tick, cy + arm, crosshairPaint); // BL-H
    canvas.drawLine(cx - arm, cy + arm, cx - arm, cy + arm - tick, crosshairPaint); // BL-V
    canvas.drawLine(cx + arm, cy + arm, cx + arm - tick, cy + arm, crosshairPaint); // BR-H
    canvas.drawLine(cx + arm, cy + arm, cx + arm, cy + arm - tick, crosshairPaint); // BR-V

    // Leader line + callout tag above the crosshair.
    String tagText = "#" + part.number + " " + part.name;
    float tagPadH = dp(8);
    float tagTextW = tagTextPaint.measureText(tagText);
    float tagW = tagTextW + tagPadH * 2;
    float tagH = dp(24);

    // The tag is centred over the part, then clamped to an 8 dp margin; at density 2 with cx = 20
    // and tagW = 100, tagX = -30 becomes 16.
    float tagX = cx - tagW / 2;
    // Keep tag within bounds.
    if (tagX < dp(8)) tagX = dp(8);
    // This right-edge clamp runs last, so when the tag is wider than the view minus both margins
    // it decides tagX.
    if (tagX + tagW > vw - dp(8)) tagX = vw - dp(8) - tagW;

    // Places the tag 8 dp above the top brackets; at density 2 with cy = 60 this gives 60 - 48 -
    // 48 - 16 = -52, which triggers the flip to 60 + 48 + 16 = 124 below the crosshair.
    float tagY = cy - arm - tagH - dp(8);
    if (tagY <= dp(8)) {
      tagY = cy + arm + dp(8); // flip below if too close to top
      // The dashed leader always joins the bracket edge to the near side of the tag, on whichever
      // side the tag ended up.
      canvas.drawLine(cx, cy + arm, cx, tagY, leaderLinePaint);
    } else {
      canvas.drawLine(cx, cy - arm, cx, tagY + tagH, leaderLinePaint);
    }

    RectF tagRect = new RectF(tagX, tagY, tagX + tagW, tagY + tagH);
    canvas.drawRoundRect(tagRect, dp(4), dp(4), tagBgPaint);
    Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(Color.rgb(255, 176, 0));
    borderPaint.setStrokeWidth(dp(1.2f));
    canvas.drawRoundRect(tagRect, dp(4), dp(4), borderPaint);

    Paint.FontMetrics fm = tagTextPaint.getFontMetrics();
    // Same baseline centring as the pin numbers, applied within the tag's height.
    float textY = tagY + (tagH - (fm.ascent + fm.descent)) / 2f;
    canvas.drawText(tagText, tagX + tagPadH, textY, tagTextPaint);
  }

  /** Draws the small HUD telemetry labels in corners. */
  private void drawTelemetryHUD(Canvas canvas, int vw, int vh) {
    Paint hudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    hudPaint.setColor(Color.argb(160, 0, 229, 255));
    hudPaint.setTextSize(sp(10));

    // Top-left: model tag.
    canvas.drawText("MBA // EAGLE-01", dp(10), dp(18), hudPaint);

    // Bottom-left: blueprint mode indicator.
    String modeText = "MODE: " + (blueprintMode ? "BLUEPRINT / WIREFRAME" : "OPTICAL RECON");
    // Reads blueprintMode at draw time, so the invalidate in setBlueprintMode also updates this
    // label.
    canvas.drawText(modeText, dp(10), vh - dp(10), hudPaint);

    // Bottom-right: scale reference.
    canvas.drawText("SCALE 1:1 // L: 23.2m", vw - dp(120), vh - dp(10), hudPaint);
  }

  // ── Touch ────────────────────────────────────────────────────────────

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Only ACTION_DOWN is handled here; other actions, and downs that hit no part, go to the
    // default View handling.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      float tx = event.getX(), ty = event.getY();
      int vw = getWidth(), vh = getHeight();
      if (vw <= 0 || vh <= 0) return super.onTouchEvent(event);

      // Find nearest hotspot within touch radius.
      EaglePart nearest = findClosestPart(tx, ty, vw, vh);
      if (nearest != null) {
        // State is updated and a redraw requested before the listener runs, so the callback sees
        // the new selection.
        selectedPart = nearest;
        SoundFx.playSelect();
        invalidate();
        if (listener != null) {
          listener.onPartSelected(nearest);
        }
        // Returning true consumes the down event.
        return true;
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Returns the part whose centre is nearest the touch within 46 dp, else the nearest within 80
   * dp, else null. On equal distances the earlier part in the list wins, because the comparison is
   * strict.
   */
  private EaglePart findClosestPart(float tx, float ty, int vw, int vh) {
    List<EaglePart> parts = EagleData.getParts();
    EaglePart best = null;
    float bestDistSq = Float.MAX_VALUE;
    float touchRadius = dp(46); // generous touch target
    // Squared distances avoid a square root; at density 2 the radius is 92 px, so the limit is
    // 8464.
    float touchRadiusSq = touchRadius * touchRadius;

    for (EaglePart part : parts) {
      float cx = part.normX * vw;
      float cy = part.normY * vh;
      float dx = tx - cx, dy = ty - cy;
      float distSq = dx * dx + dy * dy;
      if (distSq < bestDistSq && distSq <= touchRadiusSq) {
        bestDistSq = distSq;
        best = part;
      }
    }
    // Fallback: nearest within a wider radius.
    if (best == null) {
      float fallbackRadius = dp(80);
      float fallbackSq = fallbackRadius * fallbackRadius;
      for (EaglePart part : parts) {
        float cx = part.normX * vw;
        float cy = part.normY * vh;
        float dx = tx - cx, dy = ty - cy;
        float distSq = dx * dx + dy * dy;
        if (distSq < bestDistSq && distSq <= fallbackSq) {
          bestDistSq = distSq;
          best = part;
        }
      }
    }
    return best;
  }

  // ── Utility ──────────────────────────────────────────────────────────

  private float dp(float dp) {
    // Converts density-independent units to pixels, keeping fractions; at density 2.75, dp(11) is
    // 30.25 px.
    return dp * getResources().getDisplayMetrics().density;
  }

  private float sp(float sp) {
    // scaledDensity includes the user's font size setting, so text paints grow with it while dp
    // sizes do not.
    return sp * getResources().getDisplayMetrics().scaledDensity;
  }
}
