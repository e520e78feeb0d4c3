/*
 * Holds the fixed set of tag choices offered when writing a comment, plus the index of the
 * currently picked one. init fills the list through the lazy getter, and the list and index are
 * set separately through chainable setters.
 */
package com.bokecc.video.model;

import java.util.ArrayList;
import java.util.List;

public class CommentChoiceData {

    private List<Choice> choices;
    /**
     * -1 means nothing is picked; changing it leaves every Choice's isSelected flag unchanged, so
     * callers must keep the two consistent themselves.
     */
    private int selectedPosition = -1;

    /**
     * Appends six preset labels in display order, so index 0 is the first label; calling it twice
     * appends another six with no duplicate check.
     */
    public void init() {
        Choice choice1 = new Choice("耐心讲解");
        Choice choice2 = new Choice("教学经历丰富");
        Choice choice3 = new Choice("有条理，有重点");
        Choice choice4 = new Choice("气氛活跃");
        Choice choice5 = new Choice("例题丰富");
        Choice choice6 = new Choice("幽默风趣");

        getChoices().add(choice1);
        getChoices().add(choice2);
        getChoices().add(choice3);
        getChoices().add(choice4);
        getChoices().add(choice5);
        getChoices().add(choice6);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public CommentChoiceData setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        return this;
    }

    /**
     * Creates the list on first use, so init and callers never get null, even after
     * setChoices(null).
     */
    public List<Choice> getChoices() {
        if (choices == null) {
            choices = new ArrayList<>();
        }

        return choices;
    }

    public CommentChoiceData setChoices(List<Choice> choices) {
        this.choices = choices;

        return this;
    }

    /**
     * Non-static inner class, so each Choice needs an enclosing CommentChoiceData instance.
     */
    public class Choice {

        private String text = "";
        private boolean isSelected = false;

        public Choice(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public Choice setText(String text) {
            this.text = text;

            return this;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public Choice setSelected(boolean selected) {
            isSelected = selected;

            return this;
        }
    }

}
