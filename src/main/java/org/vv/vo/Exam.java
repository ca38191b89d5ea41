/*
 * A plain holder of a quiz question, its options and the right answer, each null until its setter
 * runs.
 */
package org.vv.vo;

import java.util.List;

/**
 * One quiz question; answer is the text of the right option.
 */
public class Exam {
    private String question;
    private String answer;
    private List<String> options;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        // The list is stored as given, not copied, so later changes to it show through getOptions.
        this.options = options;
    }
}
