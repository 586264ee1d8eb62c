/*
 * Drives the app's screens under Robolectric: login by name, category and sub-category cards, a
 * full quiz run, and the result screen. Each test builds an activity, acts on its views, then
 * follows the intent it started through next(), so extras reach the new screen as they would when
 * the system starts it. The shared QuizManager links screens; tests either set its session
 * directly or read its current question to check what a screen shows. The name is kept in the
 * QuizlyzePrefs preferences under USERNAME, which the welcome text reads.
 */
package com.valmetec.quizlyze.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valmetec.quizlyze.R;
import com.valmetec.quizlyze.managers.QuizManager;
import com.valmetec.quizlyze.models.UserSignal;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the activity the given one asked for, as the system would. */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // Robolectric records started intents rather than launching them, so the next one is read
        // here and checked against the expected class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the recorded intent carries its extras, such as CATEGORY, into the new
        // activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void storeName(String name) {
        // commit writes at once, so the name is in place before the activity that reads it is
        // built.
        context.getSharedPreferences("QuizlyzePrefs", Context.MODE_PRIVATE).edit().putString("USERNAME", name).commit();
    }

    @Test
    public void launcherLogsInAndOpensCategories() {
        // Uses the package's launcher intent, so the test also checks that MainActivity is the
        // launch screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // With the name field empty, the start button only shows a toast and the login screen
        // stays open.
        login.findViewById(R.id.btnStartQuiz).performClick();
        assertEquals("Please enter a username", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        EditText name = login.findViewById(R.id.etUsername);
        name.setText("Ada");
        // The keyboard's Done action alone is enough to store the name, finish the login and open
        // the categories.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ada", context.getSharedPreferences("QuizlyzePrefs", Context.MODE_PRIVATE).getString("USERNAME", null));
        assertTrue(login.isFinishing());
        assertEquals("Welcome, Ada!", text(next(login, CategorySelectionActivity.class), R.id.tvWelcome));
    }

    @Test
    public void storedNameSkipsTheForm() {
        // With a name already stored, the login screen finishes during setup and goes straight to
        // the categories.
        storeName("Ada");
        Activity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(login.isFinishing());
        next(login, CategorySelectionActivity.class);
    }

    @Test
    public void cardsOpenTheirQuizzes() {
        Activity categories = Robolectric.buildActivity(CategorySelectionActivity.class).setup().get();
        // No name is stored in this test, so the welcome falls back to "User".
        assertEquals("Welcome, User!", text(categories, R.id.tvWelcome));

        categories.findViewById(R.id.cardChemistry).performClick();
        Activity quiz = next(categories, QuizActivity.class);
        assertEquals("Chemistry", quiz.getIntent().getStringExtra("CATEGORY"));
        assertEquals("What is the chemical symbol for sodium?", text(quiz, R.id.tvQuestionText));

        categories.findViewById(R.id.cardTechnical).performClick();
        Activity technical = next(categories, TechnicalSubCategoryActivity.class);
        technical.findViewById(R.id.cardJava).performClick();
        quiz = next(technical, QuizActivity.class);
        assertEquals("Technical_Java", quiz.getIntent().getStringExtra("CATEGORY"));
        // Compares against whatever question the shared manager holds, tying the screen to the
        // manager's session.
        assertEquals(QuizManager.getInstance().getCurrentQuestion().getText(), text(quiz, R.id.tvQuestionText));
    }

    @Test
    public void quizRecordsEachAnswerAndEndsOnTheResult() {
        QuizManager manager = QuizManager.getInstance();
        manager.resetQuiz("Biology");
        // An activity destroyed before the 5 s pass must show no hint toast afterwards.
        Robolectric.buildActivity(QuizActivity.class).setup().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, ShadowToast.shownToastCount());
        Activity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        RadioGroup options = quiz.findViewById(R.id.rgOptions);
        assertEquals("50%", text(quiz, R.id.tvConfidenceValue));

        // Left idle for 5 s, a live quiz shows the hint toast; submitting with no option chosen is
        // refused with a toast.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Hint: Take your time and read carefully!", ShadowToast.getTextOfLatestToast());
        quiz.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select an answer", ShadowToast.getTextOfLatestToast());

        ((SeekBar) quiz.findViewById(R.id.sbConfidence)).setProgress(80);
        assertEquals("80%", text(quiz, R.id.tvConfidenceValue));
        // Answers all three questions correctly at 80% confidence, waiting 2 s before each submit;
        // after the third the quiz finishes and opens the result.
        for (int n = 1; n <= 3; n++) {
            assertEquals("Question " + n, text(quiz, R.id.tvQuestionNumber));
            assertEquals(manager.getCurrentQuestion().getOptions().size(), options.getChildCount());
            options.getChildAt(manager.getCurrentQuestion().getCorrectOptionIndex()).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            quiz.findViewById(R.id.btnSubmit).performClick();
        }
        assertTrue(quiz.isFinishing());
        Activity result = next(quiz, ResultActivity.class);
        assertEquals("Confident Expert", text(result, R.id.tvProfileType));
        assertEquals("Knowledge Accuracy: 100%", text(result, R.id.tvAccuracy));
        // Mean response time (7 s + 2 s + 2 s) / 3, the first including the 5 s before the hint.
        assertEquals("Thinking Speed Score: 88", text(result, R.id.tvSpeed));
        assertEquals("Confidence Level: 80%", text(result, R.id.tvConfidence));
    }

    @Test
    public void resultShowsTheProfileAndHomeReturnsToCategories() {
        // Two answers, each 6000 ms, give 100 - 6000 / 300 = 80 for speed; one correct of two
        // gives 50; confidence (0.4 + 0.2) / 2 gives 30. Hesitation is 1000 ms with no option
        // changes, so speed 80 makes a Quick Thinker.
        storeName("Ada");
        QuizManager manager = QuizManager.getInstance();
        manager.resetQuiz("Science");
        manager.submitAnswer(new UserSignal(1, 6000, 1000, 0, 0.4f, true));
        manager.submitAnswer(new UserSignal(2, 6000, 1000, 0, 0.2f, false));
        Activity result = Robolectric.buildActivity(ResultActivity.class).setup().get();

        assertEquals("Quick Thinker", text(result, R.id.tvProfileType));
        assertEquals("Knowledge Accuracy: 50%", text(result, R.id.tvAccuracy));
        assertEquals("Thinking Speed Score: 80", text(result, R.id.tvSpeed));
        assertEquals("Confidence Level: 30%", text(result, R.id.tvConfidence));
        assertEquals(50, ((ProgressBar) result.findViewById(R.id.pbAccuracy)).getProgress());
        assertEquals(80, ((ProgressBar) result.findViewById(R.id.pbSpeed)).getProgress());
        assertEquals(30, ((ProgressBar) result.findViewById(R.id.pbConfidence)).getProgress());

        result.findViewById(R.id.btnHome).performClick();
        assertEquals("Welcome, Ada!", text(next(result, CategorySelectionActivity.class), R.id.tvWelcome));
    }
}
