/*
 * Holds the rating labels offered after a live class and which one is chosen. init fills the list
 * with six fixed labels, and getChoices creates the list on first use. LiveCommentAdapter
 * highlights a row by comparing its position with selectedPosition, not by reading a Choice's own
 * selected flag.
 */
package org.almefen.online.ui.live;

import java.util.ArrayList;
import java.util.List;

public class CommentChoiceData {
    /**
     * 评价选项
     */
    private List<Choice> choices;
    /**
     * 选中的评价选项 position，-1 表示未选择
     */
    private int selectedPosition = -1;

    /**
     * Appends without clearing first, so calling init twice leaves twelve entries, each label
     * twice.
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
     * Never returns null: even after setChoices(null), the next call creates a fresh empty list.
     */
    public List<Choice> getChoices() {
        if(choices == null) {
            choices = new ArrayList<>();
        }
        return choices;
    }

    public CommentChoiceData setChoices(List<Choice> choices) {
        this.choices = choices;
        return this;
    }

    /**
     * Choice is an inner, non-static class, so each instance is created through a
     * CommentChoiceData, as init does.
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
