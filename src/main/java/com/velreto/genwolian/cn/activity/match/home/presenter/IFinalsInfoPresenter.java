/*
 * Declares the finals registration operations a screen can drive. They cover fetching an upload
 * token, creating or changing a registration, reading one competition's registration, and starting
 * the fee payment. Every method returns void, so results must reach the screen asynchronously
 * through whatever view the presenter is attached to via BasePresenter.
 */
package com.velreto.genwolian.cn.activity.match.home.presenter;

import com.velreto.genwolian.cn.base.BasePresenter;

/**
 * Finals registration: the upload token, create or change the registration, read it, pay its fee.
 */
public interface IFinalsInfoPresenter extends BasePresenter {

    /**
     * The registration's img is an upload key, which is why a token for uploading comes from here.
     */
    void loadQiniuToken();

    void addFinalsInfo(String competitionId, String groupName, String groupId, String name, String sex,
                       String nationality, String guardian, String tel, String email, String address, String img,
                       String wechat, String cardNo, String program, String tutor, String tutorTel,
                       String tutorCompany, String birth, String accompanyCard1, String accompanyCard2,
                       String accompanyCard3, String accompanyName2, String accompanyName3, String accompanyGx1,
                       String accompanyGx2, String accompanyGx3, String accompanyName1, String accompanyTel1,
                       String accompanyTel2, String accompanyTel3, String remark);

    /**
     * Takes the values addFinalsInfo takes, with the registration id inserted after competitionId.
     * The accompanying persons' values come in the same mixed order, so each argument must be
     * placed by its name.
     */
    void updateFinalsInfo(String competitionId, String id, String groupName, String groupId, String name,
                          String sex, String nationality, String guardian, String tel, String email,
                          String address, String img, String wechat, String cardNo, String program, String tutor,
                          String tutorTel, String tutorCompany, String birth, String accompanyCard1,
                          String accompanyCard2, String accompanyCard3, String accompanyName2,
                          String accompanyName3, String accompanyGx1, String accompanyGx2, String accompanyGx3,
                          String accompanyName1, String accompanyTel1, String accompanyTel2, String accompanyTel3,
                          String remark);

    void getFinalsInfoToCid(String competitionId);

    /**
     * Takes an order id, not the registration or competition id.
     */
    void loadWechatFinalsPay(String orderId);
}
