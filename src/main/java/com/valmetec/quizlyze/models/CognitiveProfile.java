/*
 * Holds one finished quiz's result: the label and the three scores chosen by
 * QuizManager.generateProfile, which only the getters expose.
 */
package com.valmetec.quizlyze.models;

/**
 * The summary of one quiz session: a profile label and three scores from 0 to 100.
 */
public class CognitiveProfile {

    private final String profileType;
    private final int knowledgeAccuracy;
    private final int thinkingSpeed;
    private final int confidenceLevel;

    /**
     * Values are stored as given without range checks; generateProfile keeps the scores in 0..100
     * and uses 0 for all three when there is no data.
     */
    public CognitiveProfile(String profileType, int knowledgeAccuracy, int thinkingSpeed, int confidenceLevel) {
        this.profileType = profileType;
        this.knowledgeAccuracy = knowledgeAccuracy;
        this.thinkingSpeed = thinkingSpeed;
        this.confidenceLevel = confidenceLevel;
    }

    public String getProfileType() {
        return profileType;
    }

    public int getKnowledgeAccuracy() {
        return knowledgeAccuracy;
    }

    public int getThinkingSpeed() {
        return thinkingSpeed;
    }

    public int getConfidenceLevel() {
        return confidenceLevel;
    }
}
