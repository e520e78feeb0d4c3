/*
 * Pairs one question with a growing list of its answers; addAnswer appends, so getAnswers returns
 * them in the order they were added.
 */
package com.bokecc.video.profile;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with the answers given to it, in arrival order.
 */
public class QaInfo {
    private final Question question;
    private final List<Answer> answers = new ArrayList<>();

    public QaInfo(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public List<Answer> getAnswers() {
        // Returns the live list, not a copy, so changes made through it show in the row on its
        // next bind.
        return answers;
    }

    public void addAnswer(Answer answer) {
        answers.add(answer);
    }
}
