/*
 * Keeps the quiz questions for each category and runs one quiz session at a time over a single
 * shared instance. A session begins with resetQuiz, which picks a category's set, moves back to
 * the first question and drops earlier signals. Each submitAnswer stores one UserSignal and moves
 * to the next question until isQuizFinished turns true. generateProfile then averages the stored
 * signals into three scores from 0 to 100 and picks a profile label from them.
 */
package com.valmetec.quizlyze.managers;

import com.valmetec.quizlyze.models.CognitiveProfile;
import com.valmetec.quizlyze.models.Question;
import com.valmetec.quizlyze.models.UserSignal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the question sets per category and the running session: the position in the chosen set
 * and the signals recorded for each answer, from which the cognitive profile is built.
 */
public class QuizManager {

    /**
     * Created lazily by getInstance and then shared by every caller, so session state is the same
     * wherever it is read.
     */
    private static QuizManager instance;

    /**
     * Keyed by category name; each list holds that category's questions in the order add was
     * called.
     */
    private final Map<String, List<Question>> questionSets = new HashMap<>();
    /**
     * One entry per submitAnswer since the last resetQuiz; this is the only input generateProfile
     * reads.
     */
    private final List<UserSignal> signals = new ArrayList<>();
    /**
     * Points at the chosen list in questionSets itself, not a copy; it stays empty until resetQuiz
     * runs, so a fresh manager already counts as finished.
     */
    private List<Question> questions = Collections.emptyList();
    private int currentIndex = 0;

    /**
     * Fills eight categories with three questions each, and every question has four options; each
     * correct index given here lies in 0..3.
     */
    private QuizManager() {
        add("Science", "What is the SI unit of force?", 1, "Joule", "Newton", "Watt", "Pascal");
        add("Science", "How long does sunlight take to reach Earth?", 2, "8 seconds", "1 hour", "About 8 minutes", "1 day");
        add("Science", "Which planet is the largest in the Solar System?", 3, "Earth", "Saturn", "Neptune", "Jupiter");
        add("Chemistry", "What is the chemical symbol for sodium?", 0, "Na", "So", "Sd", "S");
        add("Chemistry", "What is the pH of pure water at 25 °C?", 1, "0", "7", "10", "14");
        add("Chemistry", "Which gas makes up most of Earth's atmosphere?", 2, "Oxygen", "Carbon dioxide", "Nitrogen", "Argon");
        add("Biology", "Which organelle produces most of a cell's ATP?", 0, "Mitochondrion", "Ribosome", "Nucleus", "Golgi apparatus");
        add("Biology", "How many chambers does the human heart have?", 3, "Two", "Three", "Five", "Four");
        add("Biology", "Which molecule carries genetic information in most organisms?", 1, "ATP", "DNA", "Glucose", "Collagen");
        add("Technical_General", "What does CPU stand for?", 0, "Central Processing Unit", "Computer Power Unit", "Core Program Utility", "Central Peripheral Unit");
        add("Technical_General", "How many bits are in a byte?", 2, "4", "16", "8", "32");
        add("Technical_General", "Which number system uses only 0 and 1?", 1, "Decimal", "Binary", "Octal", "Hexadecimal");
        add("Technical_MobileWeb", "Which language styles web pages?", 2, "HTML", "SQL", "CSS", "Python");
        add("Technical_MobileWeb", "Which HTTP status code means Not Found?", 3, "200", "301", "500", "404");
        add("Technical_MobileWeb", "Which component is a single screen in an Android app?", 0, "Activity", "Service", "Broadcast receiver", "Content provider");
        add("Technical_Java", "Which keyword makes a Java variable a constant?", 1, "static", "final", "const", "volatile");
        add("Technical_Java", "What is the default value of an int field in Java?", 0, "0", "null", "1", "undefined");
        add("Technical_Java", "Which collection keeps no duplicate elements?", 2, "List", "Queue", "Set", "Deque");
        add("Technical_OS", "What does the OS scheduler decide?", 3, "Disk layout", "Screen colours", "Network speed", "Which process runs next");
        add("Technical_OS", "What is a deadlock?", 1, "A crashed disk", "Processes waiting on each other forever", "A full memory", "A stopped clock");
        add("Technical_OS", "What lets a system use disk space as extra memory?", 0, "Virtual memory", "Cache", "Registers", "BIOS");
        add("Technical_Architecture", "What does MVC stand for?", 2, "Main View Code", "Model Virtual Container", "Model View Controller", "Multiple View Classes");
        add("Technical_Architecture", "Which pattern ensures a class has only one instance?", 0, "Singleton", "Observer", "Factory", "Adapter");
        add("Technical_Architecture", "What is a microservice?", 3, "A tiny CPU", "A UI widget", "A database index", "A small independently deployable service");
    }

    /**
     * Synchronized so that two first calls racing each other still create only one instance.
     */
    public static synchronized QuizManager getInstance() {
        if (instance == null) {
            instance = new QuizManager();
        }
        return instance;
    }

    /**
     * The id is the set's size before adding plus one, so ids run 1, 2, 3 within each category and
     * repeat across categories.
     */
    private void add(String category, String text, int correctOptionIndex, String... options) {
        List<Question> set = questionSets.computeIfAbsent(category, key -> new ArrayList<>());
        set.add(new Question(set.size() + 1, text, Arrays.asList(options), correctOptionIndex));
    }

    /**
     * Starts a new session on the category's questions; an unknown category has none, so the quiz
     * is finished at once.
     */
    public void resetQuiz(String category) {
        List<Question> set = questionSets.get(category);
        questions = set == null ? Collections.<Question>emptyList() : set;
        currentIndex = 0;
        // Clearing the signals keeps the earlier session's answers out of the next profile.
        signals.clear();
    }

    public Question getCurrentQuestion() {
        // Returns null once every question is answered, and also for an unknown category.
        return isQuizFinished() ? null : questions.get(currentIndex);
    }

    /**
     * One-based: after the last answer in a three-question set this reports 4.
     */
    public int getCurrentQuestionNumber() {
        return currentIndex + 1;
    }

    /**
     * The answer is not checked here; whether it is correct comes from the signal, and the index
     * moves on even when the quiz is already finished.
     */
    public void submitAnswer(UserSignal signal) {
        signals.add(signal);
        currentIndex++;
    }

    public boolean isQuizFinished() {
        return currentIndex >= questions.size();
    }

    public CognitiveProfile generateProfile() {
        // An empty session returns early, which also keeps count from being zero in the divisions
        // below.
        if (signals.isEmpty()) {
            return new CognitiveProfile("Not Enough Data", 0, 0, 0);
        }
        int correct = 0, changes = 0;
        // Times are summed as long milliseconds, so long sessions do not overflow an int.
        long responseTime = 0, hesitationTime = 0;
        float confidence = 0;
        for (UserSignal signal : signals) {
            if (signal.isCorrect()) correct++;
            changes += signal.getOptionChanges();
            responseTime += signal.getResponseTime();
            hesitationTime += signal.getHesitationTime();
            confidence += signal.getConfidence();
        }
        int count = signals.size();
        // The 100f forces float division before rounding: 2 correct of 3 gives 66.67, which
        // becomes 67.
        int accuracy = Math.round(100f * correct / count);
        // Mean confidence as a percentage: 0.9 and 0.7 give 1.6 / 2 * 100, which rounds to 80.
        int confidenceLevel = Math.round(100 * confidence / count);
        // Speed falls linearly with the mean response time: 100 for an instant answer, one point
        // less per 300 ms, 0 from a mean of 30 seconds on.
        int speed = (int) Math.max(0, 100 - responseTime / count / 300);
        // Hesitant if the mean hesitation, cut to whole milliseconds, is at least 5 s, or if there
        // is on average at least one option change per answer. One answer with 2 changes counts,
        // and so does one with 6000 ms of hesitation.
        boolean hesitant = hesitationTime / count >= 5000 || (float) changes / count >= 1;

        String type;
        // The first matching branch wins, so high accuracy with high confidence outranks
        // hesitation. Accuracy from 50 to 69 with high confidence matches neither of the first two
        // branches and falls through to the hesitation and speed checks.
        if (accuracy >= 70 && confidenceLevel >= 70) {
            type = "Confident Expert";
        } else if (accuracy < 50 && confidenceLevel >= 70) {
            type = "Overconfident Guesser";
        } else if (hesitant) {
            type = "Hesitant Thinker";
        } else if (speed >= 70) {
            type = "Quick Thinker";
        } else {
            type = "Steady Learner";
        }
        return new CognitiveProfile(type, accuracy, speed, confidenceLevel);
    }
}
