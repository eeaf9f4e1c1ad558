/*
 * Plain data holder for one riddle, filled through setters: the question text, its answer string
 * and a type string.
 */
package cn.cyvotec.word.textwritter.word;

/**
 * One riddle of the caizidd table.
 */
public class QuestionLib {

    private String question;
    private String answer;
    private String type;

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

    public void setType(String type) {
        this.type = type;
    }
}
