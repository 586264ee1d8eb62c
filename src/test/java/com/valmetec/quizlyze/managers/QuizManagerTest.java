/*
 * Checks QuizManager directly, without any screen. The profile helper starts a fresh Science
 * session, submits the given signals and returns the profile, so each case sees only its own
 * answers. The tests read the question sets and the score formulas with concrete numbers.
 */
package com.valmetec.quizlyze.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmetec.quizlyze.models.CognitiveProfile;
import com.valmetec.quizlyze.models.Question;
import com.valmetec.quizlyze.models.UserSignal;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class QuizManagerTest {

    /**
     * The shared singleton, so each test starts a session before relying on its state.
     */
    private final QuizManager manager = QuizManager.getInstance();

    private CognitiveProfile profile(UserSignal... signals) {
        manager.resetQuiz("Science");
        for (UserSignal signal : signals) manager.submitAnswer(signal);
        return manager.generateProfile();
    }

    private static void assertProfile(CognitiveProfile p, String type, int accuracy, int speed, int confidence) {
        assertEquals(type, p.getProfileType());
        assertEquals(accuracy, p.getKnowledgeAccuracy());
        assertEquals(speed, p.getThinkingSpeed());
        assertEquals(confidence, p.getConfidenceLevel());
    }

    @Test
    public void everyCategoryHasItsOwnThreeQuestionsAndOthersNone() {
        String[] keys = {"Science", "Chemistry", "Biology", "Technical_General", "Technical_MobileWeb",
                "Technical_Java", "Technical_OS", "Technical_Architecture"};
        Set<String> texts = new HashSet<>();
        for (String key : keys) {
            manager.resetQuiz(key);
            for (int n = 1; n <= 3; n++) {
                Question q = manager.getCurrentQuestion();
                assertEquals(n, manager.getCurrentQuestionNumber());
                assertEquals(4, q.getOptions().size());
                // A repeated question text anywhere across the eight categories would fail here.
                assertTrue(texts.add(q.getText()));
                manager.submitAnswer(new UserSignal(q.getId(), 1000, 500, 0, 0.5f, true));
            }
            assertTrue(manager.isQuizFinished());
            assertNull(manager.getCurrentQuestion());
        }
        // A category with no questions leaves the session finished at once.
        manager.resetQuiz("Geography");
        assertTrue(manager.isQuizFinished());
    }

    @Test
    public void allRightAgainstAllWrong() {
        // A mean of 3000 ms gives 100 - 10 = 90 for speed; confidence averages to 80. All answers
        // right makes a Confident Expert; all wrong at the same confidence makes an Overconfident
        // Guesser.
        assertProfile(profile(new UserSignal(1, 3000, 1000, 0, 0.9f, true),
                new UserSignal(2, 3000, 1000, 0, 0.7f, true)), "Confident Expert", 100, 90, 80);
        assertProfile(profile(new UserSignal(1, 3000, 1000, 0, 0.9f, false),
                new UserSignal(2, 3000, 1000, 0, 0.7f, false)), "Overconfident Guesser", 0, 90, 80);
    }

    @Test
    public void fastAgainstSlow() {
        // A mean of 1500 ms gives speed 95, with no hesitation, so Quick Thinker. A mean of 40000
        // ms gives 100 - 133, which is clamped to 0, so Steady Learner.
        assertProfile(profile(new UserSignal(1, 1500, 500, 0, 0.5f, true),
                new UserSignal(2, 1500, 500, 0, 0.5f, false)), "Quick Thinker", 50, 95, 50);
        assertProfile(profile(new UserSignal(1, 45000, 500, 0, 0.5f, true),
                new UserSignal(2, 35000, 500, 0, 0.5f, false)), "Steady Learner", 50, 0, 50);
    }

    @Test
    public void hesitationOrMindChangesMakeAHesitantThinker() {
        // The first case has 6000 ms of hesitation, over the 5 s limit; the second has 2 option
        // changes on a single answer.
        assertEquals("Hesitant Thinker", profile(new UserSignal(1, 6000, 6000, 0, 0.5f, true)).getProfileType());
        assertEquals("Hesitant Thinker", profile(new UserSignal(1, 1500, 500, 2, 0.5f, true)).getProfileType());
    }

    @Test
    public void emptySessionGivesZeros() {
        // With no signals the empty-session branch returns the label and zeros.
        assertProfile(profile(), "Not Enough Data", 0, 0, 0);
    }
}
