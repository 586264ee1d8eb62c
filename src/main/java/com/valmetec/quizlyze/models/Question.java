package com.valmetec.quizlyze.models;

import java.util.List;

/**
 * One multiple-choice question; the correct option is given by its 0-based index in the options.
 */
public class Question {

    private final int id;
    private final String text;
    private final List<String> options;
    private final int correctOptionIndex;

    /**
     * The options list is kept by reference. QuizManager passes a fixed-size list, so options
     * cannot be added or removed.
     */
    public Question(int id, String text, List<String> options, int correctOptionIndex) {
        this.id = id;
        this.text = text;
        this.options = options;
        this.correctOptionIndex = correctOptionIndex;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getCorrectOptionIndex() {
        return correctOptionIndex;
    }
}
