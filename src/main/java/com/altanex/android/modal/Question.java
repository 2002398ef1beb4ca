/*
 * Holds one test question with English and Hindi text for the question, four options, instructions
 * and description. It also holds the user's answer, the chosen option, bookmark and attempted
 * flags, and a Section. The public text getters choose the _en or _hi field from selectedLang. The
 * per-language getters are private, so outside code sets both languages but reads only the
 * selected one. Call setSelectedLang before reading text: with the default "" every text getter
 * returns the Hindi field. getQuestionLang ignores selectedLang and reports which language the
 * data contains.
 */
package com.altanex.android.modal;

import com.altanex.android.util.LanguageType;
import com.altanex.android.util.Options;

import java.io.Serializable;

/*modal to hold data of questions*/
public class Question implements Serializable {

    public boolean isUserAttempted() {
        return isUserAttempted;
    }

    public void setUserAttempted(boolean userAttempted) {
        isUserAttempted = userAttempted;
    }

    /**
     * Kept apart from user_answer and userSelected; no setter here updates the others.
     */
    boolean isUserAttempted;

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    /**
     * Serialized with the question, so Section must be Serializable for the question to be written
     * out.
     */
    Section section;

    /**
     * Returns the hi constant's string whenever question_hi is non-null, even if it is empty, and
     * the en constant's string otherwise.
     */
    public String getQuestionLang() {
        if (getQuestion_hi() == null)
            return LanguageType.en.toString();
        else return LanguageType.hi.toString();
    }


    boolean bookmark;
    public boolean isBookmark() {
        return bookmark;
    }

    public void setBookmark(boolean bookmark) {
        this.bookmark = bookmark;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    String user_answer;

    /**
     * Lowercases selectedLang and compares it with LanguageType.en.toString(); any other value,
     * including the default "", gives the Hindi text. selectedLang must not be null, because
     * toLowerCase is called on it.
     */
    public String getOptiona() {
            if (selectedLang.toLowerCase().equals(LanguageType.en.toString())) {
                return getOptiona_en();
            } else {
                return getOptiona_hi();
            }
    }

    /**
     * Same language switch as getOptiona, applied to option b.
     */
    public String getOptionb() {
            if (selectedLang.toLowerCase().equals(LanguageType.en.toString())) {
                return getOptionb_en();
            } else {
                return getOptionb_hi();
            }
    }

    /**
     * Same language switch as getOptiona, applied to option c.
     */
    public String getOptionc() {
            if (selectedLang.toLowerCase().equals(LanguageType.en.toString())) {
                return getOptionc_en();
            } else {
                return getOptionc_hi();
            }
    }

    /**
     * Same language switch as getOptiona, applied to option d.
     */
    public String getOptiond() {
            if (selectedLang.toLowerCase().equals(LanguageType.en.toString())) {
                return getOptiond_en();
            } else {
                return getOptiond_hi();
            }
    }

    /**
     * Same language switch, applied to instructions; returns null if the chosen language's field
     * was never set.
     */
    public String getInstructions() {
            if (selectedLang.toLowerCase().equals(LanguageType.en.toString())) {
                return getInstructions_en();
            } else {
                return getInstructions_hi();
            }
    }

    /**
     * Same language switch, applied to the description.
     */
    public String getDescription() {
        if (selectedLang.toLowerCase().equals(LanguageType.en.toString())) {
            return getDescription_en();
        } else {
            return getDescription_hi();
        }
    }

    /**
     * Same language switch, applied to the question text; it can return null when only the other
     * language was filled.
     */
    public String getQuestion() {
        if (selectedLang.toLowerCase().equals(LanguageType.en.toString())) {
            return getQuestion_en();
        } else {
            return getQuestion_hi();
        }
        
    }

    String q_note;
    /**
     * Starts as "" so the text getters do not throw before setSelectedLang; until it is set they
     * return Hindi.
     */
    String selectedLang = "";
    Options userSelected;

    /**
     * Stored as given; each text getter lowercases it on every read, so "EN" and "en" act the
     * same.
     */
    public void setSelectedLang(String selectedLang) {
        this.selectedLang = selectedLang;
    }

    /*field to hold option selected by user*/


    public Options getUserSelected() {
        return userSelected;
    }

    public void setUserSelected(Options userSelected) {
        this.userSelected = userSelected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }
    public String getQ_note() {
        return q_note;
    }

    public void setQ_note(String q_note) {
        this.q_note = q_note;
    }

    String id;
    String test_id;
    String question_en;
    String optiona_en;
    String optionb_en;
    String optionc_en;
    String optiond_en;
    String instructions_en;
    String description_en;
    String question_hi;
    String optiona_hi;
    String optionb_hi;
    String optionc_hi;
    String optiond_hi;

    String question;
    String optiona;
    String optionb;
    String optionc;
    String optiond;
    String instructions;

    String description;








    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    String answer;


    String section_id;


    String daily_quiz_id;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    String created_at;
    String updated_at;

    /**
     * Private, like every per-language getter, so text is read only through the selectedLang-based
     * getters while the setters stay public for filling data.
     */
    private String getQuestion_en() {
        return question_en;
    }

    public void setQuestion_en(String question_en) {
        this.question_en = question_en;
    }

    private String getOptiona_en() {
        return optiona_en;
    }

    public void setOptiona_en(String optiona_en) {
        this.optiona_en = optiona_en;
    }

    private String getOptionb_en() {
        return optionb_en;
    }

    public void setOptionb_en(String optionb_en) {
        this.optionb_en = optionb_en;
    }

    private String getOptionc_en() {
        return optionc_en;
    }

    public void setOptionc_en(String optionc_en) {
        this.optionc_en = optionc_en;
    }

    private String getOptiond_en() {
        return optiond_en;
    }

    public void setOptiond_en(String optiond_en) {
        this.optiond_en = optiond_en;
    }

    private String getInstructions_en() {
        return instructions_en;
    }

    public void setInstructions_en(String instructions_en) {
        this.instructions_en = instructions_en;
    }

    private String getDescription_en() {
        return description_en;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    private String getQuestion_hi() {
        return question_hi;
    }

    public void setQuestion_hi(String question_hi) {
        this.question_hi = question_hi;
    }

    private String getOptiona_hi() {
        return optiona_hi;
    }

    public void setOptiona_hi(String optiona_hi) {
        this.optiona_hi = optiona_hi;
    }

    private String getOptionb_hi() {
        return optionb_hi;
    }

    public void setOptionb_hi(String optionb_hi) {
        this.optionb_hi = optionb_hi;
    }

    private String getOptionc_hi() {
        return optionc_hi;
    }

    public void setOptionc_hi(String optionc_hi) {
        this.optionc_hi = optionc_hi;
    }

    private String getOptiond_hi() {
        return optiond_hi;
    }

    public void setOptiond_hi(String optiond_hi) {
        this.optiond_hi = optiond_hi;
    }

    private String getInstructions_hi() {
        return instructions_hi;
    }

    public void setInstructions_hi(String instructions_hi) {
        this.instructions_hi = instructions_hi;
    }

    private String getDescription_hi() {
        return description_hi;
    }

    public void setDescription_hi(String description_hi) {
        this.description_hi = description_hi;
    }

    String instructions_hi;
    String description_hi;
}
