/*
 * Pairs a question with its answer. Both are assigned only in the constructor and read through
 * getters, with no Gson annotations.
 */
package com.bravevia.fandromedalib.models.gameguide;

import java.io.Serializable;

/**
 * One question and its answer inside a game guide section.
 */
public class GameGuideEventQA implements Serializable {
    private String question;
    private String answer;

    /**
     * The constructor stores both arguments as given, without checks, so either one may be null.
     */
    public GameGuideEventQA(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
