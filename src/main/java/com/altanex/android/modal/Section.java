package com.altanex.android.modal;

import java.io.Serializable;

/**
 * A section of a test or daily quiz. language is "en", "hi" or "Both"; optional is "1" for an
 * optional section and "0" otherwise; no_of_question is a whole number. Serializable, being held
 * by Question and sent in a list as the extra "data".
 */
public class Section implements Serializable {

    String id;
    String test_id;
    String daily_quiz_id;
    String test_name;
    String section_name;
    String language;
    String no_of_question;
    String optional;

    public String getId() {
        return id;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getDaily_quiz_id() {
        return daily_quiz_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getLanguage() {
        return language;
    }

    public String getNo_of_question() {
        return no_of_question;
    }

    public String getOptional() {
        return optional;
    }
}
