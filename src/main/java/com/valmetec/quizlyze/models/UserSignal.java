/*
 * Holds what one answer looked like. QuizManager.generateProfile reads every field except the
 * question id, summing or counting them over a session.
 */
package com.valmetec.quizlyze.models;

/**
 * Behaviour recorded for one answered question: times in milliseconds, confidence from 0 to 1.
 */
public class UserSignal {

    private final int questionId;
    private final long responseTime;
    private final long hesitationTime;
    private final int optionChanges;
    private final float confidence;
    /**
     * Set by whoever builds the signal; QuizManager counts it as a correct answer without checking
     * the question again.
     */
    private final boolean correct;

    /**
     * Nothing is validated: negative times or a confidence outside 0 to 1 would pass straight into
     * the profile averages.
     */
    public UserSignal(int questionId, long responseTime, long hesitationTime, int optionChanges,
                      float confidence, boolean correct) {
        this.questionId = questionId;
        this.responseTime = responseTime;
        this.hesitationTime = hesitationTime;
        this.optionChanges = optionChanges;
        this.confidence = confidence;
        this.correct = correct;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public long getHesitationTime() {
        return hesitationTime;
    }

    public int getOptionChanges() {
        return optionChanges;
    }

    public float getConfidence() {
        return confidence;
    }

    public boolean isCorrect() {
        return correct;
    }
}
