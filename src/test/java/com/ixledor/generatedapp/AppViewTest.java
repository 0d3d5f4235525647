/*
 * Robolectric tests that launch MainActivity, take AppView as the first child of the content
 * frame, and drive it with clicks and synthetic touch events. They check canvas state through its
 * getters and through private fields read by reflection. Screen text is checked by walking the
 * view tree into one string. tapAt turns a part's normalized pin position plus a dp offset into
 * canvas pixels. RefusingAudioTrack replaces AudioTrack for one test so that every play fails, and
 * it counts the releases that follow each failure.
 */
package com.ixledor.generatedapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixledor.app_wssimpleimage1791211161469.MainActivity;
import com.ixledor.app_wssimpleimage1791211161469.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Each job of shared/jobs.md, from MainActivity through AppView as it joins the classes. */
@RunWith(RobolectricTestRunner.class)
public class AppViewTest {
  private MainActivity activity;
  private AppView app;
  private final List<EaglePart> parts = EagleData.getParts();
  private final List<EagleData.QuizQuestion> quiz = EagleData.getQuiz();

  @Before public void launch() {
    // SoundFx keeps its enabled flag statically across tests, and one test turns it off and on, so
    // each test starts from sound on.
    SoundFx.setSoundEnabled(true);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Assumes MainActivity sets AppView as the only content view.
    app = (AppView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  // ── Start ────────────────────────────────────────────────────────────

  @Test public void startShowsTitleAndCanvasWithPhotoUnderAppLabelAndIcon() {
    assertTrue(screenText(app).contains(activity.getString(R.string.display_text)));
    assertTrue(app.canvas.isShown());
    assertTrue(app.canvas.getWidth() > 0);
    // Height is width × 0.5625 truncated, so a width of 1000 px must give a height of 562 px.
    assertEquals((int) (app.canvas.getWidth() * 0.5625f), app.canvas.getHeight());
    // Reads a private field by name, so renaming that field breaks this test.
    assertNotNull(ReflectionHelpers.getField(app.canvas, "photoBitmap"));

    ApplicationInfo info = activity.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ixledor_generated_launcher, info.icon);
    assertEquals(activity.getString(R.string.app_name),
        activity.getPackageManager().getApplicationLabel(info).toString());
  }

  @Test public void pinPulseRunsAgainWhenCanvasIsAttachedAgain() {
    ViewGroup column = (ViewGroup) app.canvas.getParent();
    int at = column.indexOfChild(app.canvas);
    column.removeView(app.canvas);
    // The canvas is re-added at the same index after a detach, and the pulse animator must be
    // running again afterwards.
    column.addView(app.canvas, at);
    assertTrue(((ValueAnimator) ReflectionHelpers.getField(app.canvas, "pulseAnimator")).isStarted());
  }

  // ── Parts ────────────────────────────────────────────────────────────

  @Test public void tapOnPinSelectsPartAndShowsItsDetails() {
    // Before any tap, the canvas has already selected the first part on its own.
    assertSame(parts.get(0), app.canvas.getSelectedPart());
    assertDetailsShow(parts.get(0));

    EaglePart target = parts.get(8);
    tapAt(target, 0, 0);
    assertSame(target, app.canvas.getSelectedPart());
    assertDetailsShow(target);
  }

  @Test public void tapHitsNearestWithin46dpElseNearestWithin80dpElseNothing() {
    // Part 6 sits 8 dp above the tap and part 5, earlier in the list, about 19 dp below.
    tapAt(parts.get(5), 0, 8);
    // The nearest pin wins, even though the other candidate comes earlier in the list.
    assertSame(parts.get(5), app.canvas.getSelectedPart());

    // About 56 dp from part 1 and over 80 dp from every other pin.
    float dp = activity.getResources().getDisplayMetrics().density;
    EaglePart first = parts.get(0);
    tap(0, first.normY * app.canvas.getHeight() + 40 * dp);
    // This tap lies outside the 46 dp band but inside 80 dp of the first part, so the wider
    // fallback still selects it.
    assertSame(first, app.canvas.getSelectedPart());
    assertDetailsShow(first);

    // The top-left corner is over 80 dp from every pin.
    tapAt(parts.get(4), 0, 0);
    // Snapshots the text before the miss; identical text afterwards shows the details were not
    // touched.
    String details = screenText(app);
    tap(0, 0);
    assertSame(parts.get(4), app.canvas.getSelectedPart());
    assertEquals(details, screenText(app));
  }

  @Test public void getPartByIdFindsIdElseFallsBackToFirstPart() {
    assertSame(parts.get(3), EagleData.getPartById("central_pod"));
    // An unknown id returns the first part rather than null.
    assertSame(parts.get(0), EagleData.getPartById("no_such_part"));
  }

  // ── Toggles ──────────────────────────────────────────────────────────

  @Test public void blueprintPinsAndSoundButtonsFlipStateAndWord() {
    assertNotNull(ReflectionHelpers.getField(app.canvas, "blueprintBitmap"));
    assertEquals("View: Photo", app.blueprintButton.getText().toString());
    app.blueprintButton.performClick();
    assertTrue(app.canvas.isBlueprintMode());
    assertEquals("View: Blueprint", app.blueprintButton.getText().toString());
    app.blueprintButton.performClick();
    assertFalse(app.canvas.isBlueprintMode());

    app.pinsButton.performClick();
    // Pins start on, so the first click turns them off.
    assertFalse(app.canvas.isShowPins());
    assertEquals("Pins: Off", app.pinsButton.getText().toString());
    app.pinsButton.performClick();
    assertTrue(app.canvas.isShowPins());
    assertEquals("Pins: On", app.pinsButton.getText().toString());

    app.soundButton.performClick();
    assertFalse(SoundFx.isSoundEnabled());
    assertEquals("Sound: Off", app.soundButton.getText().toString());
    app.soundButton.performClick();
    assertTrue(SoundFx.isSoundEnabled());
    assertEquals("Sound: On", app.soundButton.getText().toString());
  }

  @Test @Config(shadows = RefusingAudioTrack.class)
  public void soundThatCannotPlayStillReleasesItsTrack() throws InterruptedException {
    // Each click plays one sound, a click and then a scan, so two tracks are refused and two
    // releases are expected.
    app.pinsButton.performClick();
    app.blueprintButton.performClick();
    // The count is polled for up to five seconds instead of read once, so a release that comes
    // after the click returns is still counted.
    long end = System.nanoTime() + 5_000_000_000L;
    while (RefusingAudioTrack.releasedAfterRefusal.get() < 2 && System.nanoTime() < end) {
      Thread.sleep(10);
    }
    assertEquals(2, RefusingAudioTrack.releasedAfterRefusal.get());
  }

  // ── Variants and specs ───────────────────────────────────────────────

  @Test public void variantButtonSetsOverlayShowsDetailsAndMovesMark() {
    List<EagleData.ShipVariant> variants = EagleData.getVariants();
    assertEquals(variants.size(), app.variantButtons.size());
    // currentVariant is private, so it is read by reflection.
    assertSame(variants.get(0), ReflectionHelpers.getField(app.canvas, "currentVariant"));
    assertEquals(variants.get(0).colorAccent, background(app.variantButtons.get(0)));

    app.variantButtons.get(2).performClick();
    EagleData.ShipVariant cargo = variants.get(2);
    assertSame(cargo, ReflectionHelpers.getField(app.canvas, "currentVariant"));
    String text = screenText(app);
    assertTrue(text.contains(cargo.role));
    assertTrue(text.contains(cargo.markings));
    assertTrue(text.contains(cargo.equipment));
    assertEquals(cargo.colorAccent, background(app.variantButtons.get(2)));
    // Selecting another variant must strip the accent colour from the first button.
    assertNotEquals(variants.get(0).colorAccent, background(app.variantButtons.get(0)));
  }

  @Test public void specsShowEveryRowInOrder() {
    String text = screenText(app.specsTable);
    int at = 0;
    for (EagleData.TechSpecItem spec : EagleData.getSpecs()) {
      for (String s : new String[] { spec.label, spec.value, spec.detail }) {
        // Each search starts where the previous match was found, so the strings must appear in
        // list order, not just somewhere.
        at = text.indexOf(s, at);
        assertTrue(s, at >= 0);
      }
    }
  }

  // ── Quiz ─────────────────────────────────────────────────────────────

  @Test public void rightOptionExplainsAndSelectsTargetWrongOptionAsksAgain() {
    // Moves to question index 1 before answering.
    app.quizNext.performClick();
    EagleData.QuizQuestion q = quiz.get(1);
    assertEquals(q.options.length, app.quizOptions.getChildCount());

    // (correctIndex + 1) % length always picks a wrong option; for example, a correct index of 3
    // out of 4 options picks option 0.
    app.quizOptions.getChildAt((q.correctIndex + 1) % q.options.length).performClick();
    assertTrue(app.quizMessage.getText().toString().contains("Try again"));
    // A wrong answer leaves the selection on the first part.
    assertSame(parts.get(0), app.canvas.getSelectedPart());

    app.quizOptions.getChildAt(q.correctIndex).performClick();
    assertEquals(q.explanation, app.quizMessage.getText().toString());
    EaglePart target = EagleData.getPartById(q.targetPartId);
    assertSame(target, app.canvas.getSelectedPart());
    assertDetailsShow(target);
  }

  @Test public void nextShowsNextQuestionAndWrapsToFirst() {
    assertEquals(quiz.get(0).question, app.quizQuestion.getText().toString());
    // Answers first so that the following checks prove a new question clears quizMessage.
    app.quizOptions.getChildAt(0).performClick();
    // Runs size times, so on the last pass i equals size and the index wraps back to question 0.
    for (int i = 1; i <= quiz.size(); i++) {
      app.quizNext.performClick();
      EagleData.QuizQuestion q = quiz.get(i % quiz.size());
      assertEquals(q.scenario, app.quizScenario.getText().toString());
      assertEquals(q.question, app.quizQuestion.getText().toString());
      assertEquals(q.options[0], ((Button) app.quizOptions.getChildAt(0)).getText().toString());
      assertEquals("", app.quizMessage.getText().toString());
    }
  }

  // ── Helpers ──────────────────────────────────────────────────────────

  private void assertDetailsShow(EaglePart part) {
    // Uses the same "#number name" format as showPart. The other fields are matched as substrings,
    // so the label prefixes do not matter.
    String text = screenText(app);
    for (String s : new String[] { "#" + part.number + " " + part.name, part.subtitle, part.category,
        part.role, part.crewPayload, part.powerDrive, part.description, part.loreFact }) {
      assertTrue(s, text.contains(s));
    }
  }

  /** Taps dxDp, dyDp from the part's pin. */
  private void tapAt(EaglePart part, float dxDp, float dyDp) {
    float dp = activity.getResources().getDisplayMetrics().density;
    // Pixel position = normalized coordinate × canvas size + offset × density.
    tap(part.normX * app.canvas.getWidth() + dxDp * dp, part.normY * app.canvas.getHeight() + dyDp * dp);
  }

  private void tap(float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Only ACTION_DOWN is dispatched; the tests expect it alone to select, with no ACTION_UP.
    app.canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
  }

  private static int background(Button b) {
    // The cast holds because selectVariant sets the background with setBackgroundColor, which
    // installs a ColorDrawable.
    return ((ColorDrawable) b.getBackground()).getColor();
  }

  private static String screenText(View v) {
    // Button extends TextView, so button labels are collected too; each text ends with a newline.
    if (v instanceof TextView) return ((TextView) v).getText() + "\n";
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) sb.append(screenText(g.getChildAt(i)));
    }
    return sb.toString();
  }

  /** An audio system with no track free: play fails, and releases after that are counted. */
  @Implements(AudioTrack.class)
  public static class RefusingAudioTrack extends ShadowAudioTrack {
    /**
     * Static and atomic, so one count covers every track instance and stays correct if a release
     * runs on another thread.
     */
    static final AtomicInteger releasedAfterRefusal = new AtomicInteger();
    /**
     * Marks this track's own play as failed, so that only releases after a failure are counted.
     */
    private boolean refused;

    @Implementation @Override protected void play() {
      refused = true;
      throw new IllegalStateException("no track free");
    }

    /**
     * Counts a release only for tracks whose play was refused.
     */
    @Implementation protected void native_release() {
      if (refused) releasedAfterRefusal.incrementAndGet();
    }
  }
}
