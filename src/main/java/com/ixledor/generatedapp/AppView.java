/*
 * Builds the whole screen in code inside one vertical scroll column and ties it to
 * EagleCanvasView, EagleData and SoundFx. The constructor creates every widget top to bottom and
 * assigns the fields before it calls showPart, selectVariant or showQuestion, because those
 * methods write into them. Part selection reaches the details panel by two paths: the canvas calls
 * onPartSelected, and a correct quiz answer sets the canvas part and then calls showPart directly.
 * The view and pin toggles live in the canvas and the sound toggle lives in SoundFx; updateToggles
 * reads them back after every click. questionIndex is the only state this class keeps.
 */
package com.ixledor.generatedapp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixledor.app_wssimpleimage1791211161469.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole screen, built in code with no layout resource.
 *
 * One scrolling column: the title, the Eagle canvas, the view / pins /
 * sound toggles, the selected part's details, the ship variants, the
 * tech specs table and the quiz.
 */
public final class AppView extends ScrollView implements EagleCanvasView.OnPartSelectedListener {

  // ── Colors ───────────────────────────────────────────────────────────
  private static final int BG = Color.rgb(10, 15, 26);
  private static final int TEXT = Color.rgb(226, 232, 240);
  private static final int MUTED = Color.rgb(148, 163, 184);
  private static final int HEADING = Color.rgb(0, 229, 255);
  private static final int GOLD = Color.rgb(255, 215, 0);
  /**
   * Background for unselected variant buttons; the selected one takes its variant's colorAccent
   * instead.
   */
  private static final int PLAIN_BUTTON = Color.rgb(30, 41, 59);

  // ── Views ────────────────────────────────────────────────────────────
  final EagleCanvasView canvas;
  /**
   * Package-private, so same-package code can read and click these widgets directly.
   */
  final Button blueprintButton;
  final Button pinsButton;
  final Button soundButton;

  final TextView partTitle;
  final TextView partSubtitle;
  final TextView partCategory;
  final TextView partRole;
  final TextView partCrew;
  final TextView partPower;
  final TextView partDescription;
  final TextView partLore;

  /**
   * Index i holds the button for EagleData.getVariants().get(i); selectVariant depends on this
   * alignment.
   */
  final List<Button> variantButtons = new ArrayList<>();
  final TextView variantName;
  final TextView variantRole;
  final TextView variantMarkings;
  final TextView variantEquipment;

  final LinearLayout specsTable;

  final TextView quizScenario;
  final TextView quizQuestion;
  final LinearLayout quizOptions;
  final TextView quizMessage;
  final Button quizNext;

  // ── State ────────────────────────────────────────────────────────────
  private int questionIndex = 0;

  // ── Constructor ──────────────────────────────────────────────────────
  public AppView(Context context) {
    super(context);
    setBackgroundColor(BG);
    // Stretches the column to the full screen height when the content is shorter than the screen.
    setFillViewport(true);

    LinearLayout column = new LinearLayout(context);
    column.setOrientation(LinearLayout.VERTICAL);
    int pad = dp(12);
    column.setPadding(pad, pad, pad, pad);
    // A ScrollView takes a single direct child, so every section is added to this column instead.
    addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    // Title.
    TextView title = text(context.getString(R.string.display_text), 20, GOLD);
    title.setTypeface(Typeface.DEFAULT_BOLD);
    column.addView(title);

    // Canvas: it selects part 1 and the first variant on its own.
    canvas = new EagleCanvasView(context);
    // Only selections made after this call reach onPartSelected. Whatever the canvas selected
    // inside its own constructor is shown by the explicit showPart call further down.
    canvas.setOnPartSelectedListener(this);
    column.addView(canvas, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

    // ── Toggles ──
    LinearLayout toggles = new LinearLayout(context);
    // The labels start empty and get their text from the updateToggles call after the listeners
    // are set.
    blueprintButton = button("");
    pinsButton = button("");
    soundButton = button("");
    for (Button b : new Button[] { blueprintButton, pinsButton, soundButton }) {
      // A width of 0 with weight 1 splits the row into three equal-width buttons.
      toggles.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
    column.addView(toggles);

    blueprintButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // The state is flipped first and updateToggles reads it back afterwards, so the label
        // always matches the canvas rather than a local copy.
        canvas.setBlueprintMode(!canvas.isBlueprintMode());
        SoundFx.playScan();
        updateToggles();
      }
    });
    pinsButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        canvas.setShowPins(!canvas.isShowPins());
        SoundFx.playClick();
        updateToggles();
      }
    });
    soundButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        SoundFx.setSoundEnabled(!SoundFx.isSoundEnabled());
        // Silent when sound has just been turned off.
        SoundFx.playClick();
        updateToggles();
      }
    });
    updateToggles();

    // ── Part details ──
    column.addView(heading("SELECTED PART"));
    partTitle = text("", 17, GOLD);
    partTitle.setTypeface(Typeface.DEFAULT_BOLD);
    partSubtitle = text("", 14, MUTED);
    partCategory = text("", 14, TEXT);
    partRole = text("", 14, TEXT);
    partCrew = text("", 14, TEXT);
    partPower = text("", 14, TEXT);
    partDescription = text("", 14, TEXT);
    partLore = text("", 14, MUTED);
    for (TextView t : new TextView[] {
        partTitle, partSubtitle, partCategory, partRole, partCrew, partPower, partDescription, partLore }) {
      column.addView(t);
    }
    // The listener was registered after the canvas was built, so its initial selection never
    // arrived through onPartSelected; it is shown here instead.
    showPart(canvas.getSelectedPart());

    // ── Ship variants ──
    column.addView(heading("SHIP VARIANTS"));
    HorizontalScrollView variantScroll = new HorizontalScrollView(context);
    LinearLayout variantRow = new LinearLayout(context);
    variantScroll.addView(variantRow);
    column.addView(variantScroll);
    // variant is final so each click listener keeps its own variant.
    for (final EagleData.ShipVariant variant : EagleData.getVariants()) {
      Button b = button(variant.name);
      b.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          SoundFx.playClick();
          selectVariant(variant);
        }
      });
      // Buttons are added in the same order as getVariants(), which keeps the index alignment that
      // selectVariant relies on.
      variantButtons.add(b);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      lp.rightMargin = dp(4);
      variantRow.addView(b, lp);
    }
    variantName = text("", 16, GOLD);
    variantRole = text("", 14, TEXT);
    variantMarkings = text("", 14, TEXT);
    variantEquipment = text("", 14, TEXT);
    column.addView(variantName);
    column.addView(variantRole);
    column.addView(variantMarkings);
    column.addView(variantEquipment);
    // This runs only after the four variant text views exist. It also hands the first variant to
    // the canvas and colours the first button as selected.
    selectVariant(EagleData.getVariants().get(0));

    // ── Tech specs ──
    column.addView(heading("TECH SPECS"));
    specsTable = new LinearLayout(context);
    specsTable.setOrientation(LinearLayout.VERTICAL);
    // Each spec becomes three stacked rows: a bold label, then the value, then the smaller detail.
    for (EagleData.TechSpecItem spec : EagleData.getSpecs()) {
      TextView label = text(spec.label, 13, HEADING);
      label.setTypeface(Typeface.DEFAULT_BOLD);
      specsTable.addView(label);
      specsTable.addView(text(spec.value, 14, TEXT));
      specsTable.addView(text(spec.detail, 12, MUTED));
    }
    column.addView(specsTable);

    // ── Quiz ──
    column.addView(heading("QUIZ"));
    quizScenario = text("", 15, Color.rgb(255, 82, 82));
    quizScenario.setTypeface(Typeface.DEFAULT_BOLD);
    quizQuestion = text("", 14, TEXT);
    quizOptions = new LinearLayout(context);
    quizOptions.setOrientation(LinearLayout.VERTICAL);
    quizMessage = text("", 14, GOLD);
    quizNext = button("Next question");
    quizNext.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        SoundFx.playClick();
        // The modulo wraps back to the start; with 3 questions, index 2 becomes (2+1)%3 = 0.
        questionIndex = (questionIndex + 1) % EagleData.getQuiz().size();
        showQuestion();
      }
    });
    column.addView(quizScenario);
    column.addView(quizQuestion);
    column.addView(quizOptions);
    column.addView(quizMessage);
    column.addView(quizNext);
    showQuestion();
  }

  // ── Parts ────────────────────────────────────────────────────────────

  @Override public void onPartSelected(EaglePart part) {
    showPart(part);
  }

  private void showPart(EaglePart part) {
    // For example, part number 4 renders as "#4 " followed by the part name.
    partTitle.setText("#" + part.number + " " + part.name);
    partSubtitle.setText(part.subtitle);
    partCategory.setText("Category: " + part.category);
    partRole.setText("Role: " + part.role);
    partCrew.setText("Crew / payload: " + part.crewPayload);
    partPower.setText("Power / drive: " + part.powerDrive);
    partDescription.setText(part.description);
    partLore.setText("Lore: " + part.loreFact);
  }

  private void updateToggles() {
    // Each label states the current state rather than the action the click will take.
    blueprintButton.setText(canvas.isBlueprintMode() ? "View: Blueprint" : "View: Photo");
    pinsButton.setText(canvas.isShowPins() ? "Pins: On" : "Pins: Off");
    soundButton.setText(SoundFx.isSoundEnabled() ? "Sound: On" : "Sound: Off");
  }

  // ── Variants ─────────────────────────────────────────────────────────

  private void selectVariant(EagleData.ShipVariant variant) {
    canvas.setShipVariant(variant);
    List<EagleData.ShipVariant> variants = EagleData.getVariants();
    for (int i = 0; i < variantButtons.size(); i++) {
      // Compares by identity, so the variant must be the same instance held in EagleData's list.
      boolean chosen = variants.get(i) == variant;
      Button b = variantButtons.get(i);
      // Every button is repainted on each call, so the previously chosen button goes back to the
      // plain colours.
      b.setBackgroundColor(chosen ? variant.colorAccent : PLAIN_BUTTON);
      b.setTextColor(chosen ? Color.BLACK : TEXT);
    }
    variantName.setText(variant.name);
    variantRole.setText("Role: " + variant.role);
    variantMarkings.setText("Markings: " + variant.markings);
    variantEquipment.setText("Equipment: " + variant.equipment);
  }

  // ── Quiz ─────────────────────────────────────────────────────────────

  private void showQuestion() {
    // q is final so the option listeners answer against the question they were built for, even
    // after questionIndex moves on.
    final EagleData.QuizQuestion q = EagleData.getQuiz().get(questionIndex);
    quizScenario.setText(q.scenario);
    quizQuestion.setText(q.question);
    quizMessage.setText("");
    // Clears the previous question's option buttons; without this, buttons from earlier questions
    // would pile up below the new ones.
    quizOptions.removeAllViews();
    for (int i = 0; i < q.options.length; i++) {
      // An effectively final copy of i, so each anonymous listener captures its own option index.
      final int index = i;
      Button b = button(q.options[i]);
      b.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          answer(q, index);
        }
      });
      quizOptions.addView(b);
    }
  }

  private void answer(EagleData.QuizQuestion q, int index) {
    // A wrong answer leaves the options and the selected part as they are, so the user can simply
    // pick again.
    if (index == q.correctIndex) {
      SoundFx.playCorrect();
      quizMessage.setText(q.explanation);
      // setSelectedPart calls no listener, so the details are refreshed here.
      EaglePart part = EagleData.getPartById(q.targetPartId);
      canvas.setSelectedPart(part);
      showPart(part);
    } else {
      SoundFx.playWrong();
      quizMessage.setText("Not quite. Try again.");
    }
  }

  // ── Utility ──────────────────────────────────────────────────────────

  private TextView text(String s, int sizeSp, int color) {
    TextView t = new TextView(getContext());
    t.setText(s);
    // The single-argument setTextSize interprets its value in sp.
    t.setTextSize(sizeSp);
    t.setTextColor(color);
    t.setPadding(0, dp(4), 0, 0);
    return t;
  }

  private TextView heading(String s) {
    TextView t = text(s, 13, HEADING);
    t.setTypeface(Typeface.DEFAULT_BOLD);
    // Replaces the padding set by text() with 16 dp above and 4 dp below, which spaces out the
    // sections.
    t.setPadding(0, dp(16), 0, dp(4));
    return t;
  }

  private Button button(String s) {
    Button b = new Button(getContext());
    b.setText(s);
    // Keeps mixed-case labels such as "View: Photo" instead of the platform's default all-caps
    // buttons.
    b.setAllCaps(false);
    return b;
  }

  private int dp(float dp) {
    // Converts dp to pixels and truncates toward zero: at density 1.33, dp(12) = 15.96, which
    // becomes 15.
    return (int) (dp * getResources().getDisplayMetrics().density);
  }
}
