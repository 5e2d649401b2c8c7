/*
 * Holds answer statistics for one question and nests further statistics of the same type in
 * smalls. It records counts and a rate of right answers, the users behind each option, the right
 * answer strings, and right and wrong lists. writeToParcel and the Parcel constructor handle all
 * fields in one shared order and recurse into smalls through CREATOR. AnswerUsersBean is the
 * per-option record stored in answerUsers.
 */
package com.ralrivel.lolteacher.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionRightRate implements Parcelable {

    /**
     * rightRate, rightCount and finishCount are stored as given, and no method here derives the
     * rate from the counts. For example, setting rightCount to 3 and finishCount to 4 leaves
     * rightRate at whatever was last set.
     */
    private int rightRate;
    private int rightCount;
    private int tiIndex;
    private String id;
    private int finishCount;
    private int type;
    private int tiNo;
    private List<AnswerUsersBean> answerUsers;
    private List<String> rightAnswer;
    private List<String> rightList;
    private List<String> wrongList;
    /**
     * Same class nested one level down, so parcelling recurses through each entry's own smalls.
     */
    private List<QuestionRightRate> smalls;

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getTiIndex() {
        return tiIndex;
    }

    public void setTiIndex(int tiIndex) {
        this.tiIndex = tiIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTiNo() {
        return tiNo;
    }

    public void setTiNo(int tiNo) {
        this.tiNo = tiNo;
    }

    public List<AnswerUsersBean> getAnswerUsers() {
        return answerUsers;
    }

    public void setAnswerUsers(List<AnswerUsersBean> answerUsers) {
        this.answerUsers = answerUsers;
    }

    public List<String> getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(List<String> rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public List<String> getRightList() {
        return rightList;
    }

    public void setRightList(List<String> rightList) {
        this.rightList = rightList;
    }

    public List<String> getWrongList() {
        return wrongList;
    }

    public void setWrongList(List<String> wrongList) {
        this.wrongList = wrongList;
    }

    public List<QuestionRightRate> getSmalls() {
        return smalls;
    }

    public void setSmalls(List<QuestionRightRate> smalls) {
        this.smalls = smalls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rightRate);
        dest.writeInt(this.rightCount);
        dest.writeInt(this.tiIndex);
        dest.writeString(this.id);
        dest.writeInt(this.finishCount);
        dest.writeInt(this.type);
        dest.writeInt(this.tiNo);
        dest.writeTypedList(this.answerUsers);
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null, so an absent list stays absent.
        dest.writeStringList(this.rightAnswer);
        dest.writeStringList(this.rightList);
        dest.writeStringList(this.wrongList);
        dest.writeTypedList(this.smalls);
    }

    public QuestionRightRate() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a reordered or added field must change in
     * both methods together.
     */
    protected QuestionRightRate(Parcel in) {
        this.rightRate = in.readInt();
        this.rightCount = in.readInt();
        this.tiIndex = in.readInt();
        this.id = in.readString();
        this.finishCount = in.readInt();
        this.type = in.readInt();
        this.tiNo = in.readInt();
        // Uses the nested class's CREATOR, declared below, to rebuild each option record.
        this.answerUsers = in.createTypedArrayList(AnswerUsersBean.CREATOR);
        this.rightAnswer = in.createStringArrayList();
        this.rightList = in.createStringArrayList();
        this.wrongList = in.createStringArrayList();
        // Rebuilds nested statistics through this class's own CREATOR, matching the recursive
        // write of smalls.
        this.smalls = in.createTypedArrayList(QuestionRightRate.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild instances and the nested smalls lists.
     */
    public static final Parcelable.Creator<QuestionRightRate> CREATOR = new Parcelable.Creator<QuestionRightRate>() {
        @Override
        public QuestionRightRate createFromParcel(Parcel source) {
            return new QuestionRightRate(source);
        }

        @Override
        public QuestionRightRate[] newArray(int size) {
            return new QuestionRightRate[size];
        }
    };

    /**
     * Pairs one option string with the list of user strings recorded for it. It is parcelled as
     * option first, then the user list.
     */
    public static class AnswerUsersBean implements Parcelable {

        private String option;
        private List<String> userList;

        public AnswerUsersBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.option);
            dest.writeStringList(this.userList);
        }

        /**
         * Reads option and then the user list, the same order writeToParcel writes them.
         */
        protected AnswerUsersBean(Parcel in) {
            this.option = in.readString();
            this.userList = in.createStringArrayList();
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public List<String> getUserList() {
            return userList;
        }

        public void setUserList(List<String> userList) {
            this.userList = userList;
        }

        /**
         * Referenced by the outer class when it reads answerUsers, so it must stay a public static
         * field named CREATOR.
         */
        public static final Creator<AnswerUsersBean> CREATOR = new Creator<AnswerUsersBean>() {
            @Override
            public AnswerUsersBean createFromParcel(Parcel in) {
                return new AnswerUsersBean(in);
            }

            @Override
            public AnswerUsersBean[] newArray(int size) {
                return new AnswerUsersBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
