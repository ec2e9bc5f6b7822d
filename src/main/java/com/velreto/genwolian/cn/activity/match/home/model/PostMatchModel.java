/*
 * Carries the sign-up form from step to step as one Serializable object of plain string fields, so
 * the whole form can ride in an Intent extra. Every field has a setter, and all but qiniuDomain
 * have a getter. Nothing checks or derives a value, so any field stays null until some step sets
 * it. The image fields hold upload keys rather than pictures: the two ID card sides, heading, and
 * the two student card images. The upload token travels with the form.
 */
package com.velreto.genwolian.cn.activity.match.home.model;

import java.io.Serializable;

/**
 * The sign-up form, filled over the two steps (passed on as the extra "match"). Images are Qiniu
 * keys.
 */
public class PostMatchModel implements Serializable {

    /**
     * competitionId names the competition being entered; id below is a separate value set only
     * through setId.
     */
    private String competitionId;
    private String id;
    private String identityCards;
    private String realName;
    private String email;
    private String mobile;
    private String idCardFront;
    private String idCardBack;
    /**
     * groupId, groupName and groupType are set together from the picked group, matching the three
     * values a GroupEvent carries.
     */
    private String groupId;
    private String groupName;
    /**
     * The picked group's type. Where it is "1", a student group, studentCardStamp and
     * studentCardExamined are needed as well.
     */
    private String groupType;
    private String heading;
    /**
     * Upload keys of the two student card images. They are only meaningful when groupType marks a
     * student group.
     */
    private String studentCardStamp;
    private String studentCardExamined;
    private String introduce;
    private String qiniuDomain;
    /**
     * Serialized along with the rest of the form, so it is stored wherever the form object is.
     */
    private String qiniuToken;

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentityCards() {
        return identityCards;
    }

    public void setIdentityCards(String identityCards) {
        this.identityCards = identityCards;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getStudentCardStamp() {
        return studentCardStamp;
    }

    public void setStudentCardStamp(String studentCardStamp) {
        this.studentCardStamp = studentCardStamp;
    }

    public String getStudentCardExamined() {
        return studentCardExamined;
    }

    public void setStudentCardExamined(String studentCardExamined) {
        this.studentCardExamined = studentCardExamined;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setQiniuDomain(String qiniuDomain) {
        this.qiniuDomain = qiniuDomain;
    }

    public String getQiniuToken() {
        return qiniuToken;
    }

    public void setQiniuToken(String qiniuToken) {
        this.qiniuToken = qiniuToken;
    }
}
