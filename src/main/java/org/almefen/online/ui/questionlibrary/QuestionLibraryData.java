/*
 * Holds the question-library screen's exam papers, its question page and a type value that starts
 * at 1. The getters create an empty response body when none is set, so they never return null, and
 * the setters return this so calls can be chained.
 */
package org.almefen.online.ui.questionlibrary;

import org.almefen.net.response.ExamPapersResponseBody;
import org.almefen.net.response.QuestionPageResponseBody;

public class QuestionLibraryData {

    private ExamPapersResponseBody papersBody;
    private QuestionPageResponseBody questionPage;
    private int type = 1;

    public ExamPapersResponseBody getPapersBody() {
        // A null passed to the setter is replaced here with a fresh empty body on the next read.
        if(papersBody == null) papersBody = new ExamPapersResponseBody();
        return papersBody;
    }

    public QuestionLibraryData setPapersBody(ExamPapersResponseBody papersBody) {
        this.papersBody = papersBody;
        return this;
    }

    public QuestionPageResponseBody getQuestionPage() {
        if(questionPage == null) questionPage = new QuestionPageResponseBody();
        return questionPage;
    }

    public QuestionLibraryData setQuestionPage(QuestionPageResponseBody questionPage) {
        this.questionPage = questionPage;
        return this;
    }

    public int getType() {
        return type;
    }

    public QuestionLibraryData setType(int type) {
        this.type = type;
        return this;
    }
}
